/*
 * Seeks the video player to the cut start and starts it. It pauses the control instead when there
 * is no player, when a player error was recorded, or when seeking or starting fails.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class StartPlayerRunnable implements Runnable {
    final PlayControl control;

    StartPlayerRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        Log.i("SlideShow", "startVideoPlayer -------- start mMediaPlayer！");
        if (control.mediaPlayer == null || control.playerError) {
            Log.i("SlideShow", "startVideoPlayer -------- mMediaPlayer pause！");
            control.pause();
            return;
        }
        try {
            // Start positions under 100 ms are raised to 100: cutStartMs 40 seeks to 100, while
            // 2500 seeks to 2500.
            if (control.cutStartMs < 100) {
                control.mediaPlayer.seekTo(100);
            } else {
                control.mediaPlayer.seekTo(control.cutStartMs);
            }
            control.mediaPlayer.start();
            Log.i("SlideShow", "startVideoPlayer -------- mMediaPlayer start！");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("SlideShow", "-------startVideoPlayer------pause------1");
            control.pause();
        }
    }
}
