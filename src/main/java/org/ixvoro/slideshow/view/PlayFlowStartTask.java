/*
 * Runnable that starts the PlayFlow by calling startPlay with both flags true.
 */
package org.ixvoro.slideshow.view;

class PlayFlowStartTask implements Runnable {

    final PlayFlow playFlow;
    PlayFlowStartTask(PlayFlow flow) {
        this.playFlow = flow;
    }

    @Override
    public void run() {
        // ---开始播放---
        playFlow.startPlay(true, true);
    }

}
