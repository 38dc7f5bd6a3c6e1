/*
 * Click handler for the incandescent white-balance option: it passes wbIncandescentView to the
 * activity's static callSelectWhiteBalanceView helper, then applies the "incandescent" mode
 * through setWhiteBalance.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class IncandescentWhiteBalanceListener implements View.OnClickListener {

    final TemplateStickerRecordActivity activity;

    IncandescentWhiteBalanceListener(TemplateStickerRecordActivity act) {
        activity = act;
    }


    @Override
    public void onClick(View v) {
        TemplateStickerRecordActivity.callSelectWhiteBalanceView(activity, activity.wbIncandescentView);
        activity.setWhiteBalance("incandescent");
    }
}
