/*
 * Triggers the flow's play method with arguments false and true when executed.
 */
package org.ixvoro.slideshow.view;

class PlayFlowStartRunnable implements Runnable {

    final PlayFlow flow ;

    PlayFlowStartRunnable(PlayFlow flow){
        this.flow = flow;

    }

    @Override
    public void run() {
        this.flow.play(false, true);
    }
}
