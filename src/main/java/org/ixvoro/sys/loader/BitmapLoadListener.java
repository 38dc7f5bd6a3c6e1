package org.ixvoro.sys.loader;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of an asynchronous load on the main thread; null when it failed.
 */
public interface BitmapLoadListener {

    /**
     * The bitmap is null when loading failed; check it before use.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
