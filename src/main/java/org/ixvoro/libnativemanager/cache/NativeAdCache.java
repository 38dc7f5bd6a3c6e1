package org.ixvoro.libnativemanager.cache;

import androidx.collection.LruCache;

public class NativeAdCache {

    /**
     * The constructor argument is the LruCache's maximum size; each entry counts as 1, so it bounds
     * the number of cached ads.
     */
    private LruCache<String, CachedAd> cache = new LruCache<String, CachedAd>(1024 * 1024);

    public CachedAd getAd(String key) {
        return cache.get(key);
    }

    public void putAd(String key, CachedAd ad) {
        // Any existing entry for the key is removed before the put, so the new ad replaces it.
        CachedAd localAd = cache.get(key);
        if (localAd != null) {
            cache.remove(key);
        }
        cache.put(key, ad);
    }

}
