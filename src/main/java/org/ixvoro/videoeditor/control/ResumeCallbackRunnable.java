/*
 * Reports a playing state to the listener, only when a listener is set and control is still
 * running.
 */
package org.ixvoro.videoeditor.control;

class ResumeCallbackRunnable implements Runnable {
    final PlayControl control;

    ResumeCallbackRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        if (control.playStateListener != null && control.running) {
            control.playStateListener.onPlayStateChanged(true);
        }
    }
}
