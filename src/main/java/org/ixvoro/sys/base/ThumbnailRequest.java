package org.ixvoro.sys.base;

import android.graphics.Bitmap;

/**
 * One queued thumbnail of a ThumbnailLoader; run on the main thread, it hands the result to the
 * callback.
 */
class ThumbnailRequest implements Runnable {

    final ThumbnailLoader loader;
    final ImageMediaItem item;
    final int size;
    final ThumbnailLoader.Callback callback;
    Bitmap result;

    ThumbnailRequest(ThumbnailLoader loader, ImageMediaItem item, int size, ThumbnailLoader.Callback callback) {
        this.loader = loader;
        this.item = item;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A loader stopped between decode and delivery drops the result without a callback.
        if (callback == null || loader.stopped) {
            return;
        }
        if (result != null) {
            callback.onLoaded(item, result);
        } else {
            callback.onLoadFailed(item);
        }
    }
}
