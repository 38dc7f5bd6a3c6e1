/*
 * Counts each cached bitmap by its pixel buffer size in kilobytes, the unit of BitmapLoader's
 * budget.
 */
package org.ixvoro.mutimediaselector.pick.cache;

import androidx.collection.LruCache;

import android.graphics.Bitmap;

/**
 * Memory cache of thumbnails, sized in kilobytes.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {
    final BitmapLoader loader;
    BitmapMemoryCache(BitmapLoader loader, int maxsize){
        super(maxsize);
        this.loader = loader;
    }
    @Override
    protected int sizeOf(String key, Bitmap value){
        // For example, a 200x200 ARGB_8888 bitmap has 800 * 200 = 160000 bytes, which weighs 156
        // KB.
        int size = value.getRowBytes() * value.getHeight();
        return  size/ 1024;
    }
}
