/*
 * Handles the sticker button. It logs the click under SlideShow or VideoEditor according to
 * menuMode and sets stickerMode to 1. A repeat click on the same view posts StartPlayRunnable. A
 * click coming from a different view records this view and posts PauseRunnable.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class StickerButtonListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    StickerButtonListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.menuMode == 1) {
            this.activity.logEvent("SlideShow", "SlideShow", "sticker");
        } else {
            this.activity.logEvent("VideoEditor", "VideoEditor", "sticker");
        }
        this.activity.stickerMode = 1;
        // lastClickedView is also written by the cut, edit and text listeners. Clicking cut and
        // then sticker therefore counts as a new view and pauses instead of playing.
        if (this.activity.lastClickedView == view) {
            this.activity.uiHandler.post(new StartPlayRunnable(this));
            return;
        }
        this.activity.lastClickedView = view;
        this.activity.uiHandler.post(new PauseRunnable(this));
    }
}
