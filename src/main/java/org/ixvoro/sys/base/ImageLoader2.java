package org.ixvoro.sys.base;

import android.content.Context;

/**
 * Shared loader of the device's pictures for the photo pickers: init, then getInstance, a
 * listener and load(); the albums arrive on the main thread. release() drops the shared loader.
 */
public class ImageLoader2 {

    private static ImageLoader2 instance;

    private final Context context;
    private final MediaLoadOptions options;
    private PhotoLoadCallback listener;

    private ImageLoader2(Context context, MediaLoadOptions options) {
        // Holds the application context so the shared loader does not keep a screen alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    public static synchronized void init(Context context, MediaLoadOptions options) {
        // Each init replaces the shared loader and drops its listener, so set the listener after
        // init.
        instance = new ImageLoader2(context, options);
    }

    /**
     * Null before init and after release.
     */
    public static synchronized ImageLoader2 getInstance() {
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void setListener(PhotoLoadCallback listener) {
        this.listener = listener;
    }

    public void load() {
        // Every call starts its own scan thread; calls are never merged.
        new PhotoScanTask(context, options, listener).start();
    }
}
