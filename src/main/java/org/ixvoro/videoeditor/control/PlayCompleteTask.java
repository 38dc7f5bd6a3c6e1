/*
 * Runnable that calls PlayControl.completePlay when it is run.
 */
package org.ixvoro.videoeditor.control;

class PlayCompleteTask implements Runnable {
    final PlayControl control;

    PlayCompleteTask(PlayControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.completePlay();
    }
}
