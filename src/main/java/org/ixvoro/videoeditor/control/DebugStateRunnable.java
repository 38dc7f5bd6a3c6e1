/*
 * Logs the play state and, in one-frame mode, retries a seek that is still marked as in progress.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class DebugStateRunnable implements Runnable {
    final PlayControl control;

    DebugStateRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        Log.i("SlideShow", "isRunning:" + control.running + " playMode:" + control.playMode + " isSeekingToMs:"
                + control.isSeeking + " lastSeekToMs:" + control.lastSeekToMs);
        // The seeking flag is cleared before seekTo re-issues lastSeekToMs. Values of -100 or
        // below are not retried.
        if (control.running && control.playMode == PlayControl.PlayMode.Play_One_Frame &&
                control.isSeeking && control.lastSeekToMs > -100) {
            control.isSeeking = false;
            control.seekTo(control.lastSeekToMs);
        }
    }
}
