/*
 * Runs after playback ends. If the flag set by PlayButtonListener is true, it rewinds to the cut
 * start, otherwise to 0 percent; in both cases it deselects the play button.
 */
package org.ixvoro.mediautils.activity;

class RefreshPlaybackRunnable implements Runnable {
    final PlaybackCompletionListener owner;

    RefreshPlaybackRunnable(final PlaybackCompletionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.flag) {
            owner.activity.seekToPercent(owner.activity.cutStartPercent);
        } else {
            owner.activity.seekToPercent(0);
        }
        owner.activity.playButton.setSelected(false);
    }
}
