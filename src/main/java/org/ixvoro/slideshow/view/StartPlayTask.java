/*
 * A Runnable that, in this order, marks the flow as started, prepares it, and then plays it
 * continuously from index zero.
 */
package org.ixvoro.slideshow.view;

class StartPlayTask implements Runnable {
    final PlayFlow flow;

    StartPlayTask(PlayFlow playFlow) {
        this.flow = playFlow;
    }

    @Override
    public void run() {
        this.flow.started = true;
        this.flow.prepare();
        this.flow.playFrom(0, PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY);
    }
}
