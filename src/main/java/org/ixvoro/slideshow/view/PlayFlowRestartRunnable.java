/*
 * Calls playAt(0) on the flow, keeping its current mode.
 */
package org.ixvoro.slideshow.view;

class PlayFlowRestartRunnable implements Runnable {

    final PlayFlow flow ;

    PlayFlowRestartRunnable(PlayFlow flow){
        super();
         this.flow = flow;

    }

    @Override
    public void run() {
        this.flow.playAt(0);
    }
}
