/*
 * Memory LRU of bitmaps keyed by string, whose maxSize is a kilobyte budget.
 */
package org.ixvoro.cache;

import androidx.collection.LruCache;

import android.graphics.Bitmap;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;
    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // E.g. 720x1280 ARGB_8888: 2880*1280/1024 = 3600 KB; integer division makes bitmaps under
        // 1 KB weigh 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
