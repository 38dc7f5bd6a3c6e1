/*
 * Runs when the video player is prepared: it marks the player prepared and starts playback from a
 * position chosen by mode. Cut mode always starts at cutStartMs, normal mode hands the start to
 * startPlayAt, and other modes seek and start the player directly, no earlier than 90 ms.
 */
package org.ixvoro.videoeditor.control;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayControl control;
    final int startMs;

    PlayerPreparedListener(PlayControl playControl, int i) {
        control = playControl;
        startMs = i;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.i("SlideShow", "-----------------mMediaPlayer onPrepared--------------------:" + startMs);
        control.playerPrepared = true;
        int i = startMs;
        // -1 means no explicit start, so cutStartMs is used; for example, -1 with cutStartMs 2000
        // gives 2000.
        if (i == -1) {
            i = control.cutStartMs;
        }
        // Cut mode ignores the computed start and always seeks to cutStartMs before starting.
        if (control.cutEnabled) {
            try {
                Log.i("SlideShow", "-----mMediaPlayer onPrepared------start------mVideoCutStartMs:" + control.cutStartMs);
                control.mediaPlayer.seekTo(control.cutStartMs);
                control.mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (control.playMode == PlayControl.PlayMode.Play_Normal) {
            Log.i("SlideShow", "-----------------mMediaPlayer onPrepared-------startAtMs-------------:" + i);
            control.startPlayAt(i);
        } else if (i < 90) {
            control.mediaPlayer.seekTo(90);
            Log.i("SlideShow", "-----------------mMediaPlayer onPrepared-------startAtMs-------------:" + 90);
            try {
                control.mediaPlayer.start();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }
        } else {
            Log.i("SlideShow", "-----------------mMediaPlayer onPrepared-------startAtMs-------------:" + i);
            control.mediaPlayer.seekTo(i);
            try {
                control.mediaPlayer.start();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            }
        }
    }
}
