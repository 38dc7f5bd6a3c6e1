/*
 * Click handler for the cut button. It stores the view as the activity's last clicked view and
 * posts a switch to the Cut bottom panel. The event is logged under SlideShow when menuMode is 1,
 * and under VideoEditor otherwise.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class CutButtonListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    CutButtonListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.lastClickedView = view;
        this.activity.uiHandler.post(new ShowCutRunnable(this));
        if (this.activity.menuMode == 1) {
            this.activity.logEvent("SlideShow", "SlideShow", "Cut");
        } else {
            this.activity.logEvent("VideoEditor", "VideoEditor", "Cut");
        }
    }
}
