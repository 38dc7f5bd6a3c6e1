/*
 * Plays the flow at the captured index in transition mode by passing PLAY_TRANS to playWithMode.
 */
package org.ixvoro.slideshow.view;

class PlayFlowTransRunnable implements Runnable {

    final PlayFlow flow ;
    final int index ;

    PlayFlowTransRunnable(PlayFlow flow, int index){
        super();
        this.flow = flow;
        this.index = index;

    }

    @Override
    public void run() {
        this.flow.playWithMode(this.index, PlayFlow.LoadPlayMode.PLAY_TRANS);
    }
}
