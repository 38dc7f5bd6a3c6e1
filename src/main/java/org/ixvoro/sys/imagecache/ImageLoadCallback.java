package org.ixvoro.sys.imagecache;

import android.graphics.Bitmap;

/**
 * Receives a thumbnail loaded in the background, with the name of the picture it shows.
 */
public interface ImageLoadCallback {

    /**
     * Only successful loads reach this through ThumbnailReadyAdapter.
     */
    void onBitmapReady(Bitmap bitmap, String displayName);
}
