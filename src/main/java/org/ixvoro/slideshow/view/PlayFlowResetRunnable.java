/*
 * Restarts the flow at index 0 through playAt, leaving its play mode unchanged.
 */
package org.ixvoro.slideshow.view;

class PlayFlowResetRunnable implements Runnable {

        final PlayFlow flow ;

        PlayFlowResetRunnable(PlayFlow flow){
            super();
             this.flow = flow;

        }

        @Override
        public void run() {
            this.flow.playAt(0);
        }
    }
