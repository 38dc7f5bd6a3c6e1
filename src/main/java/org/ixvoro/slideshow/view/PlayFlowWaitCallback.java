/*
 * Wakes every thread waiting on the flow's lock when theme loading ends, on success and failure
 * alike, so a waiter is released either way. The start callback does nothing.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import java.util.List;

import org.ixvoro.slideshow.theme.LayerSource;
import org.ixvoro.slideshow.utils.ThemeImageLoader;

class PlayFlowWaitCallback implements ThemeImageLoader.ThemeLoadListener {

    final PlayFlowLoadTask task ;

    PlayFlowWaitCallback(PlayFlowLoadTask task){
        super();
        this.task = task;

    }

    @Override
    public void onFailed() {
        // notifyAll must run while holding the lock's monitor, or Java throws
        // IllegalMonitorStateException.
        synchronized(this.task.flow.lock) {
            this.task.flow.lock.notifyAll();
        }

    }

    @Override
    public void onLoaded(List<Bitmap> bitmapList, List<LayerSource> sourceList) {
        synchronized(this.task.flow.lock) {
            this.task.flow.lock.notifyAll();
        }

    }

    @Override
    public void onStart() {

    }
}
