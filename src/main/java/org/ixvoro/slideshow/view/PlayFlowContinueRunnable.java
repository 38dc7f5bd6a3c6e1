/*
 * Marks the flow as running in continuous mode, then either redisplays the first image resource
 * through showRes or advances with playNext, depending on flag, the theme state and the current
 * position.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayFlowContinueRunnable implements Runnable {

    final PlayFlow flow ;
    final boolean flag ;

    PlayFlowContinueRunnable(PlayFlow flow, boolean flag) {
        super();
        this.flow = flow;
        this.flag = flag;

    }

    @Override
    public void run() {
        this.flow.running = true;
        this.flow.mode = PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY;
        // Without flag or without images, playback always advances.
        if(this.flag && this.flow.imageResList != null && this.flow.imageResList.size() > 0) {
            if(this.flow.theme != null && this.flow.theme.enabled) {
                // For inDuration 500 and midDuration 1500 the bound is 2000, so positions up to
                // 2000 redisplay the first image instead of advancing.
                int res_index = this.flow.inDuration + this.flow.midDuration;
                if(this.flow.position <= res_index) {
                    PlayFlow.showRes(this.flow, 10, this.flow.imageResList.get(0));
                    return;
                }
            }

            // A locked theme past totalDuration minus the out and extra durations also redisplays
            // the first image.
            if(this.flow.theme != null && this.flow.theme.locked && this.flow.position > this.flow.totalDuration - (this.flow.outDuration + this.flow.extraDuration)) {
                PlayFlow.showRes(this.flow, 10, this.flow.imageResList.get(0));
            } else {
                this.flow.playNext();
            }
        } else {
            this.flow.playNext();
        }

    }
}
