/*
 * Toggles editor playback when a player exists. It pauses if the player is playing; otherwise it
 * clears the flag and starts playback, first resetting when the seek bar sits at the full
 * duration.
 */
package org.ixvoro.mediautils.activity;

class PlaybackTickRunnable implements Runnable {
    final PlayClickListener owner;

    PlaybackTickRunnable(final PlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.player != null) {
            try {
                if (owner.activity.player.isPlaying()) {
                    owner.activity.pausePlayback();
                } else {
                    owner.activity.flag = false;
                    // Progress equal to durationMs means the bar is at the very end, so
                    // resetPlayback() is called before startPlayback().
                    if (owner.activity.seekBar.getProgress() == owner.activity.durationMs) {
                        owner.activity.resetPlayback();
                        owner.activity.startPlayback();
                    } else {
                        owner.activity.startPlayback();
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
