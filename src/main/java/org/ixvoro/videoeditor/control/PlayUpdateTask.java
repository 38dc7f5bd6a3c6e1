/*
 * Runnable that calls PlayControl.updatePlay when it is run.
 */
package org.ixvoro.videoeditor.control;

class PlayUpdateTask implements Runnable {
    final PlayControl control;

    PlayUpdateTask(PlayControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.updatePlay();
    }
}
