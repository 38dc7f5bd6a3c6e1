/*
 * A Runnable that loads a bitmap from a file path through the flow's bitmap manager, passes flag
 * straight through and the inverse of syncLoad last, and wakes the loadLock waiters when it
 * completes.
 */
package org.ixvoro.slideshow.view;

class LoadPathTask implements Runnable {
    final PlayFlow flow;
    final String path;
    final boolean flag;

    LoadPathTask(PlayFlow playFlow, String path, boolean flag) {
        this.flow = playFlow;
        this.path = path;
        this.flag = flag;
    }

    @Override
    public void run() {
        PlayFlow playFlow = this.flow;
        playFlow.bitmapManager.loadBitmapFromPath(playFlow.context, this.path, flag, new ImageLoadNotifyCallback(this), !this.flow.syncLoad);
    }
}
