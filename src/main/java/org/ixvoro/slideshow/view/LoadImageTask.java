/*
 * A Runnable that asks the flow's bitmap manager to load one resource, passing the inverse of
 * syncLoad as the last argument; NotifyCallback wakes the threads waiting on loadLock afterwards.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.utils.VideoImageRes;

class LoadImageTask implements Runnable {

    final PlayFlow flow;
    final VideoImageRes res;

    LoadImageTask(PlayFlow playFlow, VideoImageRes videoImageRes) {
        this.flow = playFlow;
        this.res = videoImageRes;
    }

    @Override
    public void run() {
        PlayFlow playFlow = this.flow;
        playFlow.bitmapManager.loadBitmap(playFlow.context, this.res, new NotifyCallback(this), !this.flow.syncLoad);
    }
}
