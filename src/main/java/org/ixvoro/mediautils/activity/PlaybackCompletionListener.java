package org.ixvoro.mediautils.activity;

import android.media.MediaPlayer;

/**
 * When the track ends, posts the playhead refresh to the editor's handler.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioEditorActivity activity;

    PlaybackCompletionListener(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // Posting runs the refresh on the handler's thread, not inside the player callback.
        activity.handler.post(new RefreshPlaybackRunnable(this));
    }
}
