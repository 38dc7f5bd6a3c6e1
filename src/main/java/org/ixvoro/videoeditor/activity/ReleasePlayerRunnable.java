/*
 * Starts preview playback and then refreshes the progress display. Both steps are skipped when the
 * preview view is null.
 */
package org.ixvoro.videoeditor.activity;

class ReleasePlayerRunnable implements Runnable {
    final VideoEditorActivity activity;

    ReleasePlayerRunnable(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        if (this.activity.videoShowView != null) {
            this.activity.videoShowView.play();
            this.activity.refreshProgress();
        }
    }
}
