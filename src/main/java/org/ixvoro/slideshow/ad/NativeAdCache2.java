/*
 * Keeps CachedNativeAd2 entries by string key in an LruCache, reachable through a shared instance
 * that getInstance() creates on first use.
 */
package org.ixvoro.slideshow.ad;

public class NativeAdCache2 {
    private static NativeAdCache2 instance;
    private androidx.collection.LruCache<String, CachedNativeAd2> cache;

    public NativeAdCache2() {
        // Without a sizeOf override, LruCache counts each entry as 1, so this caps the cache at
        // 1,048,576 entries.
        int maxSize = 1 * 1024 * 1024;
        cache = new androidx.collection.LruCache<>(maxSize);
    }

    public static NativeAdCache2 getInstance() {
        if (instance == null) {
            instance = new NativeAdCache2();
        }
        return instance;
    }

    public CachedNativeAd2 get(String key) {
        return cache.get(key);
    }

    public void put(String key, CachedNativeAd2 ad) {
        CachedNativeAd2 cachedAd = cache.get(key);

        // For a duplicate key, the old entry is removed first and only the new ad remains stored.
        if (cachedAd != null)
            cache.remove(key);
        cache.put(key, ad);
    }
}
