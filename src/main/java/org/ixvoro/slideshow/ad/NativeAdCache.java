/*
 * Keeps cached native ads by unit id in an LRU cache.
 */
package org.ixvoro.slideshow.ad;

public class NativeAdCache {

    private androidx.collection.LruCache<String, CachedNativeAd> cache;

    public NativeAdCache() {
        // Without an overridden sizeOf, LruCache counts entries, so this holds up to 1048576 ads,
        // not bytes.
        final int cacheSize = 1024 * 1024;
        cache = new androidx.collection.LruCache<String, CachedNativeAd>(cacheSize);
    }

    public CachedNativeAd getAd(String unitId) {
        return cache.get(unitId);
    }

    public void putAd(String uintId, CachedNativeAd ad) {
        CachedNativeAd oldAd = cache.get(uintId);
        if (oldAd != null) {
            cache.remove(uintId);
        }
        cache.put(uintId, ad);
        return;
    }
}
