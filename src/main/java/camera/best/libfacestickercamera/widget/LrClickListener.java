/*
 * Click handler for the lr button: reports mode 1 to the bar's listener when one is set, then
 * marks mode 1 as selected so its icon changes.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

// 左右对称
class LrClickListener implements View.OnClickListener {

    final CameraMirrorBottomBar bar;

    LrClickListener( CameraMirrorBottomBar bar ) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        if (bar.styleListener != null) {
            bar.styleListener.onModeSelected( 1 );
        }
        bar.setCurBottomBarMode( 1 );
    }
}
