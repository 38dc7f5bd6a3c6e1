/*
 * A Runnable that redraws the current frame of the play flow reached through its owning load
 * callback.
 */
package org.ixvoro.slideshow.view;

class ShowFlowTask2 implements Runnable {
    final PlayFlowLoadCallback owner;

    ShowFlowTask2(PlayFlowLoadCallback playFlowLoadCallback) {
        this.owner = playFlowLoadCallback;
    }

    @Override
    public void run() {
        this.owner.playFlow.refreshFrame();
    }
}
