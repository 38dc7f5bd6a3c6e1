/*
 * Click handler for the three button: reports mode 4 to the bar's listener when one is set, then
 * marks mode 4 as selected so its icon changes.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

// 三个一样
class ThreeClickListener implements View.OnClickListener {
    final CameraMirrorBottomBar bar;

    ThreeClickListener(CameraMirrorBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        if (bar.styleListener != null) {
            bar.styleListener.onModeSelected( 4 );
        }
        bar.setCurBottomBarMode( 4 );
    }
}
