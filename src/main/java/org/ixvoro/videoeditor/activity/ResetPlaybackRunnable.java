/*
 * Hides the loading overlay and the play icon, refreshes progress, and then resumes preview
 * playback if the view exists.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class ResetPlaybackRunnable implements Runnable {
    final VideoEditorActivity activity;

    ResetPlaybackRunnable(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        this.activity.hideLoading();
        // playIcon must be non-null here. INVISIBLE keeps its layout space.
        this.activity.playIcon.setVisibility(View.INVISIBLE);
        this.activity.refreshProgress();
        if (this.activity.videoShowView != null) {
            this.activity.videoShowView.play();
        }
    }
}
