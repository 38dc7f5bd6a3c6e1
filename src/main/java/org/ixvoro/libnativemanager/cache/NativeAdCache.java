package org.ixvoro.libnativemanager.cache;

import a.b.g;

public class NativeAdCache {

    /**
     * The constructor argument is passed straight to g; what it bounds depends on g and is not
     * shown here.
     */
    private g<String, CachedAd> cache = new g<String, CachedAd>(1024 * 1024);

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
