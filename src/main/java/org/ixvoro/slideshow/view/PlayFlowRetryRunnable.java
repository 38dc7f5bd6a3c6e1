/*
 * Retry step of a deferred start: once loading has cleared it claims the flag and starts a new
 * LoadRunnable thread.
 */
package org.ixvoro.slideshow.view;

class PlayFlowRetryRunnable implements Runnable {
        final PlayFlowPlaybackStartRunnable startTask ;

        PlayFlowRetryRunnable(PlayFlowPlaybackStartRunnable startTask){
            super();
            this.startTask = startTask;

        }

        @Override
        public void run() {
            if (this.startTask.flow.loading) {
                // Another load is still running; let the start task defer again.
                this.startTask.run();
                return;
            }
            // Set before the thread starts so later retries see it and wait.
            this.startTask.flow.loading = true;
            new Thread(this.startTask.flow.new LoadRunnable()).start();
        }
    }
