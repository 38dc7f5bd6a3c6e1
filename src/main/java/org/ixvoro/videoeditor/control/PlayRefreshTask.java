/*
 * Runnable that calls PlayControl.refreshPlay when it is run.
 */
package org.ixvoro.videoeditor.control;

class PlayRefreshTask implements Runnable {
    final PlayControl control;

    PlayRefreshTask(PlayControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.refreshPlay();
    }
}
