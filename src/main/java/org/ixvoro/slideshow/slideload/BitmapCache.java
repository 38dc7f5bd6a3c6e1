/*
 * Keeps decoded bitmaps in a process-wide LRU cache whose size is counted in kilobytes. A single
 * instance is created lazily and shared by all callers. The cache recycles a bitmap when it is
 * evicted, and clearAll evicts every entry. CacheKey identifies an entry by position, scale and a
 * string key.
 */
package org.ixvoro.slideshow.slideload;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

public class BitmapCache extends LruCache<BitmapCache.CacheKey, Bitmap> {

    private BitmapCache() {
        // The budget is one eighth of the VM's maximum heap, in KB. For example, a 256 MB max heap
        // gives 262144 KB / 8 = 32768 KB.
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    private static volatile BitmapCache instance = null;

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads, and the second null check stops two racing threads from each creating one.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    @Override
    protected int sizeOf(CacheKey key, Bitmap value) {
        // LruCache's default size is 1 per entry. A null or recycled bitmap keeps that value, so
        // it still uses one unit of the KB budget.
        int byteCount = super.sizeOf(key, value);
        if (value != null && !value.isRecycled()) {
            byteCount = value.getByteCount() / 1024;
        }
        return byteCount;
    }

    @Override
    protected void entryRemoved(boolean evicted, CacheKey key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // LruCache passes evicted=true both for trimming and for evictAll, so clearAll recycles
        // every cached bitmap. Bitmaps that are replaced or explicitly removed are left alone.
        if (evicted && oldValue != null && !oldValue.isRecycled()) {
            oldValue.recycle();
        }
    }

    public void clearAll(){
        evictAll();
    }

    /**
     * Set the scales before the key is used in the cache, because they feed hashCode. They default
     * to 0 until the setters are called.
     */
    public static class CacheKey {
        float posX;
        float posY;
        float scaleX;
        float scaleY;
        private String key;

        public CacheKey(float posX, float posY, String key) {
            this.posX = posX;
            this.posY = posY;
            this.key = key;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof CacheKey)) {
                return false;
            }
            // Equality includes scaleX and scaleY, as hashCode does, so grid cells of one picture
            // (row and column in the scales) stay separate entries.
            return posX == ((CacheKey) obj).posX && posY == ((CacheKey) obj).posY
                    && scaleX == ((CacheKey) obj).scaleX && scaleY == ((CacheKey) obj).scaleY
                    && TextUtils.equals(key, ((CacheKey) obj).key);
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Each float is truncated by the int cast. For example, posX 1.7 adds 1, so keys
            // differing only in fractions share a hash and equals has to tell them apart.
            result = (int) (31 * result + posX);
            result = (int) (31 * result + posY);
            result = (int) (31 * result + scaleX);
            result = (int) (31 * result + scaleY);
            if (!TextUtils.isEmpty(key)) {
                result = 31 * result + key.hashCode();
            }
            return result;
        }
    }
}
