/*
 * Sets the flow to continuous play mode before calling playAt(0), so playback restarts at index 0
 * in that mode.
 */
package org.ixvoro.slideshow.view;

class PlayFlowContinuousRunnable implements Runnable {

   final PlayFlow flow ;

   PlayFlowContinuousRunnable(PlayFlow flow){
        super();
         this.flow = flow;

    }

    @Override
    public void run() {
         this.flow.mode = PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY;
        this.flow.playAt(0);
    }
}
