/*
 * Callback for loading a resource that, whether or not a bitmap arrived, posts NotifyRunnable to
 * the flow's handler so that threads blocked on loadLock are woken.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.utils.ImageRequest;
import org.ixvoro.slideshow.utils.VideoImageRes;

class NotifyCallback implements ImageRequest.ImageCallback {
    final LoadImageTask owner;

    NotifyCallback(LoadImageTask loadImageTask) {
        this.owner = loadImageTask;
    }

    @Override
    public void onLoaded(Bitmap b, VideoImageRes videoImageRes, String url) {
        if (b != null) {
            b.isRecycled();
        }
        this.owner.flow.handler.post(new NotifyRunnable(this));
    }
}
