/*
 * LRU bitmap cache counted in kilobytes: a 100x100 ARGB_8888 bitmap has 400 row bytes × 100 rows,
 * so it weighs 39.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapManager owner;

    BitmapLruCache(BitmapManager owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {

        return (value.getRowBytes() * value.getHeight()) / (1024);
    }
}
