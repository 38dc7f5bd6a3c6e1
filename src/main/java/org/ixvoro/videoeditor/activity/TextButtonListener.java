/*
 * Handles the text button in the same way as the sticker button. It logs by menuMode and sets
 * stickerMode to 2. A repeat click on the same view posts ShowTextRunnable. A click after another
 * view records this view and posts ReloadEditRunnable.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class TextButtonListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    TextButtonListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.menuMode == 1) {
            this.activity.logEvent("SlideShow", "SlideShow", "text");
        } else {
            this.activity.logEvent("VideoEditor", "VideoEditor", "text");
        }
        // stickerMode is set before either post, so the posted runnable already sees 2.
        this.activity.stickerMode = 2;
        if (this.activity.lastClickedView == view) {
            this.activity.uiHandler.post(new ShowTextRunnable(this));
            return;
        }
        this.activity.lastClickedView = view;
        this.activity.uiHandler.post(new ReloadEditRunnable(this));
    }
}
