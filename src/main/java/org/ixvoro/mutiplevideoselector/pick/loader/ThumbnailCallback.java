/*
 * Adapts a VideoServiceHelper thumbnail callback to ThumbnailLoader.LoadCallback for
 * MediaCollection.loadThumbnail, swapping the argument order on success.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

import android.graphics.Bitmap;

import org.ixvoro.sys.video.service.ThumbnailLoader;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.service.VideoServiceHelper;

class ThumbnailCallback implements VideoServiceHelper.ThumbnailCallback {
    //real LoadCallback
    final ThumbnailLoader.LoadCallback callback;
    final MediaCollection loader;


    ThumbnailCallback(MediaCollection loader, ThumbnailLoader.LoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onThumbnailLoaded(VideoMediaItem item, Bitmap bitmap) {
        callback.onThumbnailLoaded(bitmap, item);
    }

    /**
     * Failures are dropped, so the wrapped callback is never told when a thumbnail cannot be made.
     */
    @Override
    public void onThumbnailFailed(VideoMediaItem item) {

    }
}
