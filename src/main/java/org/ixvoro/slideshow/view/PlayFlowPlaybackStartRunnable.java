/*
 * Starts a load thread for the flow unless the loading flag is already set. The flag is set on
 * this thread before the LoadRunnable thread starts, so another start posted meanwhile defers
 * instead.
 */
package org.ixvoro.slideshow.view;

class PlayFlowPlaybackStartRunnable implements Runnable {

        final PlayFlow flow ;

        PlayFlowPlaybackStartRunnable(PlayFlow flow){
            super();
            this.flow = flow;
        }

        @Override
        public void run() {
            if(this.flow.loading) {
                // Retries through PlayFlowRetryRunnable, which defers again while the flag is
                // still set.
                this.flow.handler.postDelayed(new PlayFlowRetryRunnable(this), 50);
            } else {
                this.flow.loading = true;
                new Thread(this.flow.new LoadRunnable()).start();
            }

        }
    }
