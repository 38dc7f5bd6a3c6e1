/*
 * Hides the process dialog, then, only if flag is set and the flow is still running, optionally
 * resets position to 0, switches to continuous mode and continues play.
 */
package org.ixvoro.slideshow.view;

class PlayFlowStopRunnable implements Runnable {

    final PlayFlow flow ;
    final boolean flag ;
    final boolean resetPosition ;

    PlayFlowStopRunnable(PlayFlow flow, boolean flag, boolean resetPosition){
        super();
        this.flow = flow;
         this.flag = flag;
         this.resetPosition = resetPosition;

    }

    @Override
    public void run() {
        if(this.flow.listener != null) {
            this.flow.listener.hideProcessDialog();
        }

        // When flag is false or the flow has stopped, hiding the dialog is the only effect.
        if(this.flag && this.flow.running) {
            if(this.resetPosition) {
                this.flow.position = 0;
            }

            this.flow.mode = PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY;
            PlayFlow.continuePlay(this.flow, false);
        }

    }
}
