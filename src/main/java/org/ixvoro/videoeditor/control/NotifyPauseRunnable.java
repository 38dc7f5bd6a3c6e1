/*
 * Reports a not-playing state to the play state listener, but only if a listener is set and
 * control is still running.
 */
package org.ixvoro.videoeditor.control;

class NotifyPauseRunnable implements Runnable {
    final PlayControl control;

    NotifyPauseRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        if (control.playStateListener != null && control.running) {
            control.playStateListener.onPlayStateChanged(false);
        }
    }
}
