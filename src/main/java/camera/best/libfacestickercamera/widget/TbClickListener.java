/*
 * Click handler for the tb button: reports mode 2 to the bar's listener when one is set, then
 * marks mode 2 as selected so its icon changes.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

// 上下对称
class TbClickListener implements View.OnClickListener {
    final CameraMirrorBottomBar bar;

    TbClickListener( CameraMirrorBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        if (bar.styleListener != null) {
            bar.styleListener.onModeSelected( 2 );
        }

        bar.setCurBottomBarMode( 2 );
    }
}
