/*
 * Click handler for the bar's third button: selects FISHEYE_WHITE through selectStyle, which moves
 * the highlight, then reports the style to the bar's listener if one is set.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

class FisheyeWhiteClickListener implements View.OnClickListener {
    final CameraFisheyeBottomBar bar;

    FisheyeWhiteClickListener(CameraFisheyeBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        CameraFisheyeBottomBar.FisheyeStyle style = CameraFisheyeBottomBar.FisheyeStyle.FISHEYE_WHITE;
        bar.selectStyle( style );
        if (bar.styleListener != null) bar.styleListener.onStyleChanged( style );
    }
}
