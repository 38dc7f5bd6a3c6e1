/*
 * Plays the flow at a boxed index captured at construction; the index is unboxed on run, so it
 * must not be null.
 */
package org.ixvoro.slideshow.view;

class PlayFlowIndexRunnable implements Runnable {

    final PlayFlow flow ;
    final Integer index ;

    PlayFlowIndexRunnable(PlayFlow flow, Integer index){
        super();
         this.flow = flow;
         this.index = index;

    }

    @Override
    public void run() {
        this.flow.playAt(this.index.intValue());
    }
}
