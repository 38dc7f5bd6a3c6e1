/*
 * Advances the held PlayControl through playNextRes without checking its running flag.
 */
package org.ixvoro.videoeditor.control;

class NextRunnable implements Runnable {
    final PlayControl control;

    NextRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        control.playNextRes();
    }
}
