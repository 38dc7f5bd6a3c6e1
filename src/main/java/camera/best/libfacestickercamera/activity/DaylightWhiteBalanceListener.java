/*
 * Click handler for the daylight white-balance option: it passes wbDaylightView to the activity's
 * static callSelectWhiteBalanceView helper, then applies the "daylight" mode through
 * setWhiteBalance.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class DaylightWhiteBalanceListener implements View.OnClickListener {

    final TemplateStickerRecordActivity activity;

    DaylightWhiteBalanceListener(TemplateStickerRecordActivity act) {
        activity = act;
    }


    @Override
    public void onClick(View v) {
        TemplateStickerRecordActivity.callSelectWhiteBalanceView(activity, activity.wbDaylightView);
        activity.setWhiteBalance("daylight");
    }
}
