/*
 * Toggles share playback. When the play/pause view is selected, it is unselected and playback is
 * paused; otherwise it is selected, the preview resumes and progress polling starts.
 */
package org.ixvoro.slideshow.activity;

class ToggleSelectionRunnable implements Runnable {
    final ToggleSelectionClickListener parent;

    ToggleSelectionRunnable(ToggleSelectionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.playPauseView.isSelected()) {
            parent.activity.playPauseView.setSelected(false);
            parent.activity.pausePlayback();
        } else {
            parent.activity.playPauseView.setSelected(true);
            parent.activity.resumePreview();
            // ProgressRunnable is posted 100 ms later and only on resume, so pausing starts no new
            // progress updates.
            parent.activity.progressHandler.postDelayed(parent.activity.new ProgressRunnable(), 100);
        }
    }
}
