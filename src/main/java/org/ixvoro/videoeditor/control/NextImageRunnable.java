/*
 * Calls playNextRes on the held PlayControl only when running is true, so nothing happens once
 * playback has stopped.
 */
package org.ixvoro.videoeditor.control;

class NextImageRunnable implements Runnable {
    final PlayControl control;

    NextImageRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        if (control.running) {
            control.playNextRes();
        }
    }
}
