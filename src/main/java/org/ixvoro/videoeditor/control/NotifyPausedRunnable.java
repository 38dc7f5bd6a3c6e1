/*
 * Reports a paused state (false) to the PlayControl's playStateListener, skipped when no listener
 * is set or playback is no longer running.
 */
package org.ixvoro.videoeditor.control;

class NotifyPausedRunnable implements Runnable {
    final PlayControl control;

    NotifyPausedRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        if (control.playStateListener != null && control.running) {
            control.playStateListener.onPlayStateChanged(false);
        }
    }
}
