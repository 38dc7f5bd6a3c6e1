/*
 * Reports playing (true) to PlayControl's playStateListener, but only when a listener exists and
 * the running flag is still set.
 */
package org.ixvoro.videoeditor.control;

class NotifyPlayingRunnable implements Runnable {
    final PlayControl control;

    NotifyPlayingRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        if (control.playStateListener != null && control.running) {
            control.playStateListener.onPlayStateChanged(true);
        }
    }
}
