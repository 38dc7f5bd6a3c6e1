/*
 * Click handler that releases the activity's filter bar if one exists and then clears the
 * reference whether or not there was a bar.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

class ClearFilterClickListener implements View.OnClickListener {

    final TemplateStickerRecordActivity activity;

    ClearFilterClickListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterBar != null) {
            activity.filterBar.release();
        }

        activity.filterBar = null;
    }
}
