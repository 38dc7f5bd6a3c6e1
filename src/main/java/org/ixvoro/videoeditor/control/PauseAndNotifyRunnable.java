/*
 * Pauses playback, then reports not-playing to the listener if one is set, whether or not control
 * was running.
 */
package org.ixvoro.videoeditor.control;

class PauseAndNotifyRunnable implements Runnable {
    final PlayControl control;

    PauseAndNotifyRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        control.pause();
        if (control.playStateListener != null) {
            control.playStateListener.onPlayStateChanged(false);
        }
    }
}
