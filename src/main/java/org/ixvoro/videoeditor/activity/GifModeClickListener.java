/*
 * Handles a click on the GIF entry of the editor menu by logging it, switching the activity's
 * sticker mode and posting follow-up work to the UI handler.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class GifModeClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    GifModeClickListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        // menuMode 1 logs under the slideshow category; every other mode logs under the video
        // editor category.
        if (this.activity.menuMode == 1) {
            this.activity.logEvent("SlideShow", "SlideShow", "gif");
        } else {
            this.activity.logEvent("VideoEditor", "VideoEditor", "gif");
        }
        // Mode 3 is the one StickerEditListener.onConfirm maps to opening the GIF library.
        this.activity.stickerMode = 3;
        VideoEditorActivity videoEditorActivity = this.activity;
        // lastGifView remembers the last clicked view, so a second click on the same view posts a
        // different runnable from a first click on a new view.
        if (videoEditorActivity.lastGifView == view) {
            videoEditorActivity.uiHandler.post(new DelayedInitRunnable(this));
            return;
        }
        videoEditorActivity.lastGifView = view;
        videoEditorActivity.uiHandler.post(new ReverseStatusRunnable(this));
    }
}
