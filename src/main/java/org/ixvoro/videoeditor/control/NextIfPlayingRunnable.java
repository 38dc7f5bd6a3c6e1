/*
 * Advances PlayControl to its next resource through playNextRes, but only while its running flag
 * is set.
 */
package org.ixvoro.videoeditor.control;

class NextIfPlayingRunnable implements Runnable {
    final PlayControl control;

    NextIfPlayingRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        if (control.running) {
            control.playNextRes();
        }
    }
}
