package org.ixvoro.videoeditor.control;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Drops the background music after a player error: the player is released and the path cleared,
 * so the track is not retried; the video goes on without it.
 */
class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final PlayAudioRunnable task;

    AudioErrorListener(PlayAudioRunnable playAudioRunnable) {
        task = playAudioRunnable;
    }

    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.i("SlideShow", "audio player error what:" + what + " extra:" + extra);
        PlayControl control = task.control;
        // A newer player set in the meantime is kept; only the failed one is dropped.
        if (control.audioPlayer == mediaPlayer) {
            control.audioPlayer = null;
        }
        control.audioPath = null;
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True marks the error handled, so MediaPlayer skips its completion listener.
        return true;
    }
}
