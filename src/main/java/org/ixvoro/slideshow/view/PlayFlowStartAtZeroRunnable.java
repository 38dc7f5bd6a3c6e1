/*
 * Starts the flow from index 0 by calling playAt(0) when run.
 */
package org.ixvoro.slideshow.view;

class PlayFlowStartAtZeroRunnable implements Runnable {

    final PlayFlow flow ;

    PlayFlowStartAtZeroRunnable(PlayFlow flow){
        super();
        this.flow = flow;

    }

    @Override
    public void run() {
        this.flow.playAt(0);
    }
}
