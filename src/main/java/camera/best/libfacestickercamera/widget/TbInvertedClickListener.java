/*
 * Click handler for the tbInverted button: reports mode 6 to the bar's listener when one is set,
 * then marks mode 6 as selected so its icon changes.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

// 上下颠倒
class TbInvertedClickListener implements View.OnClickListener {
    final CameraMirrorBottomBar bar;

    TbInvertedClickListener(CameraMirrorBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        if (bar.styleListener != null) {
            bar.styleListener.onModeSelected( 6 );
        }
        bar.setCurBottomBarMode( 6 );
    }
}
