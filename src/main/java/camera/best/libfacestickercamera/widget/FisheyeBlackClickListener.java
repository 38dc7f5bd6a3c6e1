/*
 * Click handler for the bar's second button: selects FISHEYE_BLACK through selectStyle, which
 * moves the highlight, then reports the style to the bar's listener if one is set.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

class FisheyeBlackClickListener implements View.OnClickListener {
    final CameraFisheyeBottomBar bar;

    FisheyeBlackClickListener(CameraFisheyeBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        CameraFisheyeBottomBar.FisheyeStyle style = CameraFisheyeBottomBar.FisheyeStyle.FISHEYE_BLACK;
        bar.selectStyle( style );
        if (bar.styleListener != null) bar.styleListener.onStyleChanged( style );
    }
}
