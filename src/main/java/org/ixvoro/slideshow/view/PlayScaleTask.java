/*
 * A Runnable that plays one image resource on the flow in PLAY_SCALE mode, so the request can be
 * posted to a handler.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayScaleTask implements Runnable {
    final PlayFlow flow;
    final VideoImageRes res;

    PlayScaleTask(PlayFlow playFlow, VideoImageRes videoImageRes) {
        this.flow = playFlow;
        this.res = videoImageRes;
    }

    @Override
    public void run() {
        this.flow.playRes(res, PlayFlow.LoadPlayMode.PLAY_SCALE);
    }
}
