/*
 * Creates, positions and starts the background audio player for a path at a start offset, or tears
 * the player down when the path is null. The player, path, id and duration are fields of
 * PlayControl. The control's other code shares them, and syncAudioState is called after the player
 * is created, after seeking and just before starting. Any unexpected failure releases the player
 * and clears it.
 */
package org.ixvoro.videoeditor.control;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;

class PlayAudioRunnable implements Runnable {
    final PlayControl control;
    final String path;
    final int startMs;

    PlayAudioRunnable(PlayControl playControl, String audioPath, int atMs) {
        control = playControl;
        path = audioPath;
        startMs = atMs;
    }

    public void run() {
        try {
            // A null path means no audio, so any existing player is reset, released and forgotten.
            if (path == null) {
                if (control.audioPlayer != null) {
                    control.audioPlayer.reset();
                    control.audioPlayer.release();
                    control.audioPlayer = null;
                }
                return;
            }
            // An existing player is reused. A missing one is created only from a file that exists.
            if (control.audioPlayer == null) {
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        // audioPath is cleared whenever the file is missing or player creation
                        // fails.
                        control.audioPath = null;
                        return;
                    }
                    control.audioPlayer = MediaPlayer.create(control.context, Uri.parse(path));
                    control.syncAudioState();
                    control.audioPlayer.setOnErrorListener(new AudioErrorListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    control.audioPath = null;
                    Log.i("SlideShow", "run: create audio player is fail");
                    return;
                }
            }
            int percent = 0;
            // Zero or negative offsets skip the seek, so the player plays from its current
            // position.
            if (startMs > 0) {
                control.audioPlayer.seekTo(startMs);
            }
            control.syncAudioState();
            if (control.playStateListener != null) {
                if (control.audioPlayer.getDuration() > 0) {
                    // The percent is startMs over duration, rounded to the nearest integer. For
                    // example, 30000 of 120000 ms gives 25.0 plus 0.5, which truncates to 25.
                    percent = (int) (((((float) startMs) * 1.0f) / (((float) control.audioPlayer.getDuration()) * 1.0f)) * 100.0f + 0.5f);
                }
                if (control.playStateListener != null) {
                    control.playStateListener.onAudioRefresh(startMs, control.audioPlayer.getDuration(), percent, 100, path, control.audioId, control.audioId);
                }
            }
            // -1 marks an unknown audio duration. It is filled once from the player and then kept.
            if (control.audioDurationMs == -1) {
                control.audioDurationMs = control.audioPlayer.getDuration();
            }
            // The player starts only when the control allows play. Otherwise it stays positioned
            // at the offset without starting.
            if (control.isPlayAllowed()) {
                Log.i("SlideShow", "playAudio start play audio!!!");
                control.syncAudioState();
                control.audioPlayer.start();
            }
        } catch (Exception e) {
            // On any failure the player is released, and the finally block always nulls it so the
            // next run creates a fresh one.
            e.printStackTrace();
            if (control.audioPlayer != null) {
                try {
                    control.audioPlayer.release();
                } catch (Exception releaseException) {
                    releaseException.printStackTrace();
                } finally {
                    control.audioPlayer = null;
                }
            }
        }
    }
}
