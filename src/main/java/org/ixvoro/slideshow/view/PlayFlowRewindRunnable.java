/*
 * Continues play through PlayFlow.continuePlay with false, first resetting the flow position to 0
 * when flag is set.
 */
package org.ixvoro.slideshow.view;

class PlayFlowRewindRunnable implements Runnable {

    final PlayFlow flow ;
    final boolean flag ;

   PlayFlowRewindRunnable(PlayFlow flow, boolean flag){
        super();
         this.flow = flow;
         this.flag = flag;

    }

    @Override
    public void run() {
        if(this.flag) {
            this.flow.position = 0;
        }

        PlayFlow.continuePlay(this.flow, false);
    }
}
