/*
 * ThumbnailTask posts this to VideoServiceHelper's handler. It reports a non-null bitmap as loaded
 * and a null one as failed, and does nothing without a callback.
 */
package org.ixvoro.sys.video.service;

import android.graphics.Bitmap;

class ThumbnailDeliverer implements Runnable {

    final ThumbnailTask task;
    final Bitmap thumbnail;

    ThumbnailDeliverer(ThumbnailTask task, Bitmap thumbnail) {
        this.task = task;
        this.thumbnail = thumbnail;
    }

    public void run() {
        VideoServiceHelper.ThumbnailCallback c = task.callback;
        if (c != null) {
            if (thumbnail != null) {
                c.onThumbnailLoaded(task.item, thumbnail);
            } else {
                c.onThumbnailFailed(task.item);
            }
        }
    }
}
