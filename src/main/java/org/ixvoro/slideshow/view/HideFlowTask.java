/*
 * A Runnable that hides the play flow reached through its owning load callback, by calling
 * setFlowVisible(false, true).
 */
package org.ixvoro.slideshow.view;

class HideFlowTask implements Runnable {
    final PlayFlowLoadCallback owner;

    HideFlowTask(PlayFlowLoadCallback playFlowLoadCallback) {
        this.owner = playFlowLoadCallback;
    }

    @Override
    public void run() {
        this.owner.playFlow.setFlowVisible(false, true);
    }
}
