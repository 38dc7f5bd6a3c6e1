/*
 * Tells a registered playStateListener that playback stopped (false), with no running check, so it
 * fires even after playback ended.
 */
package org.ixvoro.videoeditor.control;

class NotifyStopSecondRunnable implements Runnable {
    final PlayControl control;

    NotifyStopSecondRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        if (control.playStateListener != null) {
            control.playStateListener.onPlayStateChanged(false);
        }
    }
}
