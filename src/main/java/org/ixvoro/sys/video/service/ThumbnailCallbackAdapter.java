/*
 * Turns VideoServiceHelper thumbnail callbacks into ThumbnailLoader.LoadCallback calls, with the
 * arguments reordered to bitmap then item.
 */
package org.ixvoro.sys.video.service;

import android.graphics.Bitmap;

class ThumbnailCallbackAdapter implements VideoServiceHelper.ThumbnailCallback {

    final ThumbnailLoader library;
    final ThumbnailLoader.LoadCallback callback;

    ThumbnailCallbackAdapter(ThumbnailLoader library, ThumbnailLoader.LoadCallback callback) {
        this.library = library;
        this.callback = callback;
    }

    public void onThumbnailLoaded(VideoMediaItem item, Bitmap bitmap) {
        callback.onThumbnailLoaded(bitmap, item);
    }

    /**
     * Failures are dropped, so the LoadCallback hears nothing when a thumbnail cannot be made.
     */
    public void onThumbnailFailed(VideoMediaItem item) {
    }
}
