/*
 * Click listener for the time menu entry that opens the time bottom panel and logs the event under
 * the slideshow or editor category by menuMode.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class TimeModeClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    TimeModeClickListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        // The panel is shown before logging, so it opens whichever category is logged.
        this.activity.showBottomPanelType(VideoEditorActivity.BottomType.Time);
        if (this.activity.menuMode == 1) {
            this.activity.logEvent("SlideShow", "SlideShow", "Time");
        } else {
            this.activity.logEvent("VideoEditor", "VideoEditor", "Time");
        }
    }
}
