/*
 * Pauses the control whenever the video player is missing, is not playing, or throws when queried.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class PlaybackCheckRunnable implements Runnable {
    final PlayControl control;

    PlaybackCheckRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        boolean playing = false;
        if (control.mediaPlayer != null) {
            // If isPlaying throws, playing stays false, which leads to a pause.
            try {
                playing = control.mediaPlayer.isPlaying();
            } catch (Exception e) {
            }
        }
        if (!playing) {
            Log.i("SlideShow", "-------TransThreadRunnable------pause------7");
            control.pause();
        }
    }
}
