/*
 * VideoServiceHelper pool job that builds one video's thumbnail off the main thread and posts it
 * back as a ThumbnailDeliverer.
 */
package org.ixvoro.sys.video.service;

import android.content.Context;
import android.graphics.Bitmap;

class ThumbnailTask implements Runnable {

    final VideoMediaItem item;
    final Context context;
    final VideoServiceHelper.ThumbnailCallback callback;
    final boolean fromFrame;
    final VideoServiceHelper manager;

    ThumbnailTask(VideoServiceHelper manager, boolean fromFrame, VideoMediaItem item, Context ctx, VideoServiceHelper.ThumbnailCallback callback) {
        this.manager = manager;
        this.fromFrame = fromFrame;
        this.item = item;
        this.context = ctx;
        this.callback = callback;
    }

    public void run() {
        try {
            // Both branches end in loadThumbnail at size 120, since getThumbnail forwards there.
            Bitmap thumbnail = fromFrame ?
                    item.getThumbnail(context) :
                    item.loadThumbnail(context, 120);
            manager.handler.post(new ThumbnailDeliverer(this, thumbnail));
        } catch (Exception e) {
            // A failure is reported here on the pool thread rather than through the handler, so
            // callbacks must cope with being called on either thread.
            callback.onThumbnailFailed(item);
        }
    }
}
