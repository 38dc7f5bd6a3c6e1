/*
 * Sets single-frame mode before calling playAt(0), so index 0 is played in that mode.
 */
package org.ixvoro.slideshow.view;

class PlayFlowOneFrameRunnable implements Runnable {

    final PlayFlow flow ;

    PlayFlowOneFrameRunnable(PlayFlow flow){
        super();
        this.flow = flow;

    }

    @Override
    public void run() {
        this.flow.mode = PlayFlow.LoadPlayMode.PLAY_ONE_FRAME;
        this.flow.playAt(0);
    }
}
