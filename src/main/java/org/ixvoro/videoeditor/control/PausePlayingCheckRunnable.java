/*
 * Pauses the PlayControl only when its MediaPlayer is absent or not currently playing, logging
 * before the pause call.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class PausePlayingCheckRunnable implements Runnable {
    final PlayControl control;

    PausePlayingCheckRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        boolean playing = false;
        if (control.mediaPlayer != null) {
            // An exception from isPlaying is swallowed and leaves playing false, so a player in a
            // bad state still leads to pause().
            try {
                playing = control.mediaPlayer.isPlaying();
            } catch (Exception ex) {

            }
        }
        if (!playing) {
            Log.i("SlideShow", "-------ImagePlayThreadRunnable------pause------2");
            control.pause();
        }
    }
}
