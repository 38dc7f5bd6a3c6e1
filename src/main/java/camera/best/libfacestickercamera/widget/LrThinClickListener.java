/*
 * Click handler for the lrThin button: reports mode 3 to the bar's listener when one is set, then
 * marks mode 3 as selected so its icon changes.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

// 左右取窄
class LrThinClickListener implements View.OnClickListener {
    final CameraMirrorBottomBar bar;

    LrThinClickListener(CameraMirrorBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        if (bar.styleListener != null) {
            bar.styleListener.onModeSelected( 3 );
        }

        bar.setCurBottomBarMode( 3 );
    }
}
