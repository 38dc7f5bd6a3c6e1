/*
 * Clicking marks the activity's auto white-balance view as the selected one through the activity's
 * static helper, then applies the "auto" white balance value.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class AutoModeClickListener implements android.view.View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    AutoModeClickListener(TemplateStickerRecordActivity recordActivity) {
        activity = recordActivity;
    }

    public void onClick(View view) {
        TemplateStickerRecordActivity.callSelectWhiteBalanceView(activity, activity.wbAutoView);
        activity.setWhiteBalance("auto");
    }
}
