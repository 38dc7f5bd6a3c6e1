/*
 * Jumps playback to the boxed index given at construction by calling playAt; a null index fails on
 * unboxing.
 */
package org.ixvoro.slideshow.view;

class PlayFlowSeekRunnable implements Runnable {

    final PlayFlow flow ;
    final Integer index ;

    PlayFlowSeekRunnable(PlayFlow flow, Integer index){
        super();
         this.flow = flow;
         this.index = index;

    }

    @Override
    public void run() {
        this.flow.playAt(this.index.intValue());
    }
}
