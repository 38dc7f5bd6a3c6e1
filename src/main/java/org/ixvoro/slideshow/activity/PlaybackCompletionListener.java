/*
 * Resets the share screen's playback a short time after the media player finishes.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ShareActivity activity;

    PlaybackCompletionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The reset runs 100 ms after completion, on progressHandler, through
        // ResetProgressRunnable.
        activity.progressHandler.postDelayed(new ResetProgressRunnable(this), 100);
    }
}
