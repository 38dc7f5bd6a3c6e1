/*
 * Callback for a load from a file path that, whatever bitmap arrives, posts a task to the flow's
 * handler that wakes every thread waiting on loadLock.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.utils.ImageRequest;
import org.ixvoro.slideshow.utils.VideoImageRes;

class ImageLoadNotifyCallback implements ImageRequest.ImageCallback {

    final LoadPathTask owner;

    ImageLoadNotifyCallback(LoadPathTask loadPathTask) {
        this.owner = loadPathTask;
    }

    @Override
    public void onLoaded(Bitmap b, VideoImageRes videoImageRes, String url) {
        this.owner.flow.handler.post(new NotifyWaitRunnable(this));
    }
}
