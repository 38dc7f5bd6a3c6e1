/*
 * Listens for the reverse preview player reaching its end and defers the reset to the activity's
 * handler.
 */
package org.ixvoro.videoeditor.activity;

import android.media.MediaPlayer;

class ReverseCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoReverseActivity activity;

    ReverseCompletionListener(VideoReverseActivity videoReverseActivity) {
        this.activity = videoReverseActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The reset touches views, so it is posted to the handler and not run inside the player
        // callback.
        this.activity.handler.post(new ReverseResetRunnable(this));
    }
}
