package org.ixvoro.sys.imagecache;

import android.content.Context;
import android.graphics.Bitmap;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.ThumbnailLoader;

/**
 * Thumbnails of the photo grid: a thumbnail in memory comes back at once, else it is decoded in
 * the background and handed to the callback. The shared loader lives until release().
 */
public class ImageLoader2 {

    /**
     * Guarded by the class lock, which is taken both by getInstance and by release.
     */
    private static ImageLoader2 instance;

    private final ThumbnailLoader loader = new ThumbnailLoader();

    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    /**
     * True serves the latest requests first (the cells on screen now).
     */
    public void setLifo(boolean lifo) {
        loader.setLifo(lifo);
    }

    /**
     * Thumbnail of the picture with its longest side at size; cacheCount thumbnails stay in
     * memory. Null when it is not in memory yet: the callback gets it later.
     */
    public Bitmap loadBitmap(Context context, ImageMediaItem item, int size, int cacheCount, ImageLoadCallback callback) {
        // Set on every call to the shared loader, so the last caller's count applies to everyone.
        loader.setCacheCount(cacheCount);
        Bitmap cached = loader.getCached(item, size);
        if (cached != null) {
            return cached;
        }
        loader.request(item, size, new ThumbnailReadyAdapter(callback), false);
        return null;
    }

    /**
     * Stops the background work and frees the thumbnails; the next getInstance makes a new
     * loader.
     */
    public void release() {
        // The instance check keeps a released stale loader from dropping a newer instance.
        loader.shutdown();
        synchronized (ImageLoader2.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
