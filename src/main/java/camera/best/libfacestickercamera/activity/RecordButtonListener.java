/*
 * Click listener for the record button that only opens the activity's adjust popup and does not
 * start recording itself.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class RecordButtonListener implements View.OnClickListener {

    final TemplateStickerRecordActivity activity;

    RecordButtonListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAdjustPopup();
    }
}
