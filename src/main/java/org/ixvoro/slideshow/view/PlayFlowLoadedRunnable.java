/*
 * Runs on the flow handler after theme images load: hides the process dialog, then calls playNext
 * only if the callback's flag was set and the flow is still running.
 */
package org.ixvoro.slideshow.view;

class PlayFlowLoadedRunnable implements Runnable {

    final PlayFlowLoadCallback2 callback ;

    PlayFlowLoadedRunnable(PlayFlowLoadCallback2 callback){
        super();
        this.callback = callback;

    }

    @Override
    public void run() {
        if(this.callback.flow.listener != null) {
            this.callback.flow.listener.hideProcessDialog();
        }

        if(this.callback.flag && this.callback.flow.running) {
            this.callback.flow.playNext();
        }

    }
}
