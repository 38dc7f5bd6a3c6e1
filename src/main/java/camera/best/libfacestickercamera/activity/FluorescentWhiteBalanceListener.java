/*
 * Click handler for the fluorescent white-balance option: it passes wbFluorescentView to the
 * activity's static callSelectWhiteBalanceView helper, then applies the "fluorescent" mode through
 * setWhiteBalance.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class FluorescentWhiteBalanceListener implements View.OnClickListener {

    final TemplateStickerRecordActivity activity;

    FluorescentWhiteBalanceListener(TemplateStickerRecordActivity act) {
        activity= act;
    }


    @Override
    public void onClick(View v) {
        TemplateStickerRecordActivity.callSelectWhiteBalanceView(activity, activity.wbFluorescentView);
        activity.setWhiteBalance("fluorescent");
    }
}
