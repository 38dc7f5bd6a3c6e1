package org.ixvoro.sys.base;

/**
 * Counts the picker screens that use the shared thumbnail loader: the first acquire starts it,
 * the last release stops it and frees its thumbnails.
 */
public class SelectorResources {

    private static int users = 0;

    public static synchronized void acquire() {
        users++;
        // Every acquire calls init and start; init keeps an existing loader and startWorker keeps
        // a running worker.
        ThumbnailLoader.init();
        ThumbnailLoader.start();
    }

    public static synchronized void release() {
        // Extra releases never take the count below zero.
        if (users > 0) {
            users--;
        }
        if (users == 0) {
            // Also runs on release without a prior acquire; stop does nothing when no loader
            // exists.
            ThumbnailLoader.stop();
        }
    }
}
