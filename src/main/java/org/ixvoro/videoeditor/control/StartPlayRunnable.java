/*
 * Calls play on the held PlayControl with first argument 0 and Play_Normal mode, with no state
 * checks.
 */
package org.ixvoro.videoeditor.control;

class StartPlayRunnable implements Runnable {
    final PlayControl control;

    StartPlayRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        control.play(0, PlayControl.PlayMode.Play_Normal);
    }

}
