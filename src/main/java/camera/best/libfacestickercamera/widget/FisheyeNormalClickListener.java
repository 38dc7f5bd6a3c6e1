/*
 * Click handler for the bar's first button: selects FISHEYE_NORMAL through selectStyle, which
 * moves the highlight, then reports the style to the bar's listener if one is set.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

class FisheyeNormalClickListener implements View.OnClickListener {
    final CameraFisheyeBottomBar bar;

    FisheyeNormalClickListener( CameraFisheyeBottomBar bar ) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {
        CameraFisheyeBottomBar.FisheyeStyle style = CameraFisheyeBottomBar.FisheyeStyle.FISHEYE_NORMAL;
        bar.selectStyle( style );
        if (bar.styleListener != null) bar.styleListener.onStyleChanged( style );
    }
}
