/*
 * Returns the share screen to its start state: the progress bar goes to 0, the play/pause view is
 * unselected and the player is sought to 0.
 */
package org.ixvoro.slideshow.activity;

class ResetProgressRunnable implements Runnable {
    final PlaybackCompletionListener parent;

    ResetProgressRunnable(PlaybackCompletionListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.progressBar.setProgress(0);
        parent.activity.playPauseView.setSelected(false);
        parent.activity.seekPlayer(0);
    }
}
