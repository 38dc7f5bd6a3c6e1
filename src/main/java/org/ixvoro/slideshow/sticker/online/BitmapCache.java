package org.ixvoro.slideshow.sticker.online;

import android.graphics.Bitmap;

/**
 * Keys are the path or URL each bitmap was loaded from, so one source maps to one entry.
 */
class BitmapCache extends androidx.collection.LruCache<String, Bitmap>{
    final OnlineStickerLoader loader;
    BitmapCache(OnlineStickerLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }
    /**
     * Example: a 100x100 ARGB_8888 bitmap has 400 row bytes and counts as 40000 toward maxSize.
     */
    @Override
    protected int sizeOf(String key, Bitmap value) {
        // The cache size is measured in bytes rather than
        // number of items.
        return value.getRowBytes() * value.getHeight();
    }
}
