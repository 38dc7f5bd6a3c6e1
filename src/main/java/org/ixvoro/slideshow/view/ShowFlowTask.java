/*
 * A Runnable that shows the play flow reached through its owning load callback, by calling
 * setFlowVisible(true, true).
 */
package org.ixvoro.slideshow.view;

class ShowFlowTask implements Runnable {
    final PlayFlowLoadCallback owner;

    ShowFlowTask(PlayFlowLoadCallback playFlowLoadCallback) {
        this.owner = playFlowLoadCallback;
    }

    @Override
    public void run() {
        this.owner.playFlow.setFlowVisible(true, true);
    }
}
