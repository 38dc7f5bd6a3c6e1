package org.ixvoro.sys.imagecache;

import android.graphics.Bitmap;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.ThumbnailLoader;

/**
 * Hands a loaded grid thumbnail to its ImageLoadCallback with the picture's name; failures are
 * not passed on.
 */
class ThumbnailReadyAdapter implements ThumbnailLoader.Callback {

    final ImageLoadCallback callback;

    ThumbnailReadyAdapter(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(ImageMediaItem item, Bitmap result) {
        // A null callback is allowed; the result is then dropped here.
        if (callback != null) {
            callback.onBitmapReady(result, item.getDisplayName());
        }
    }

    /**
     * ImageLoadCallback has no failure method, so nothing is passed on.
     */
    @Override
    public void onLoadFailed(ImageMediaItem item) {
    }
}
