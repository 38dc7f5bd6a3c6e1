/*
 * Click handler for the four button: reports mode 5 to the bar's listener when one is set, then
 * marks mode 5 as selected so its icon changes.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

// 四个一样
class FourClickListener implements View.OnClickListener {
    final CameraMirrorBottomBar bar;

    FourClickListener( CameraMirrorBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        if (bar.styleListener != null) bar.styleListener.onModeSelected( 5 );

        bar.setCurBottomBarMode( 5 );
    }
}
