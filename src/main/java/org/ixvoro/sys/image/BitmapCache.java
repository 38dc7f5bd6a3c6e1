/*
 * An LRU cache of bitmaps keyed by string, where each entry is weighed in kilobytes.
 */
package org.ixvoro.sys.image;

import androidx.collection.LruCache;

import android.graphics.Bitmap;

class BitmapCache extends LruCache<String,Bitmap> {
   final ImageLoader2 owner;
    BitmapCache(ImageLoader2 owner,int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Pixel bytes divided by 1024: a bitmap with 400 row bytes and 200 rows weighs 78.
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
