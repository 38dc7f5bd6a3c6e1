/*
 * Click handler for the fourth button, which is hidden by default: selects FISHEYE_BLUR on the bar
 * first, then reports it to the style listener when one is present.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

class FisheyeBlurClickListener implements View.OnClickListener {
    final CameraFisheyeBottomBar bar;

    FisheyeBlurClickListener( CameraFisheyeBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        CameraFisheyeBottomBar.FisheyeStyle style = CameraFisheyeBottomBar.FisheyeStyle.FISHEYE_BLUR;
        bar.selectStyle( style );
        if (bar.styleListener != null) bar.styleListener.onStyleChanged( style );
    }
}
