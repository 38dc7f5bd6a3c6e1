/*
 * Background maintenance task for a DiskCache: it trims the cache and rebuilds it when the cache
 * reports that a rebuild is needed. It does nothing once the cache is closed.
 */
package org.ixvoro.slideshow.homeflow;

import java.io.IOException;
import java.util.concurrent.Callable;

class CacheFlushTask implements Callable<Void> {

    final DiskCache cache;

    CacheFlushTask(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public Void call() throws IOException {
        // Locks the cache object, so this work does not interleave with other code that is
        // synchronized on the same cache.
        synchronized (cache) {
            if (cache.writer == null) {
                return null; // Closed.
            }
            cache.trim();
            if (cache.needsRebuild()) {
                cache.rebuild();
                // The operation counter is reset only after a rebuild.
                cache.opCount = 0;
            }
            return null;
        }
    }
}
