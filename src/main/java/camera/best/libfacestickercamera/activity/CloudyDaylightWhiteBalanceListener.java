/*
 * Click handler for the cloudy white-balance option: it passes the activity's wbCloudyView to the
 * static callSelectWhiteBalanceView helper, then applies the "cloudy-daylight" mode through
 * setWhiteBalance.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class CloudyDaylightWhiteBalanceListener implements View.OnClickListener {

    final TemplateStickerRecordActivity activity;

    CloudyDaylightWhiteBalanceListener(TemplateStickerRecordActivity act) {
        activity= act;
    }


    @Override
    public void onClick(View v) {
        TemplateStickerRecordActivity.callSelectWhiteBalanceView(activity, activity.wbCloudyView);
        activity.setWhiteBalance("cloudy-daylight");
    }
}
