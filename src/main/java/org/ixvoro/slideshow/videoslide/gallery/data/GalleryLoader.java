package org.ixvoro.slideshow.videoslide.gallery.data;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryLoader {

    final Handler handler = new Handler();
    private static GalleryLoader instance;
    Context context;
    private ExecutorService executor;
    MediaDbScanner settings;
    DataLoadCallback listener;

    private GalleryLoader(Context context, MediaDbScanner settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Also drops the context reference, so a shut-down instance must not be reused for loading.
     */
    private void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
        this.context = null;
    }

    public static GalleryLoader getInstance() {
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance.shutdownExecutor();
        }
        instance = null;
    }

    private static int getPoolSize() {
        return 18;
    }

    /**
     * Replaces any existing pool with a fresh single-thread pool, so load tasks run one at a time
     * in submit order. The value returned by getPoolSize is discarded.
     */
    private void ensureExecutor() {
        getPoolSize();
        if (this.executor != null) {
            shutdownExecutor();
        }
        this.executor = Executors.newFixedThreadPool(1);
    }

    /**
     * The first call fixes context and settings; later calls keep the existing instance and only
     * swap its executor.
     */
    public static void init(Context context, MediaDbScanner settings) {
        if (instance == null) {
            instance = new GalleryLoader(context, settings);
        }
        instance.ensureExecutor();
    }

    public void setListener(DataLoadCallback listener) {
        this.listener = listener;
    }

    /**
     * Requires init to have been called after the last destroy; otherwise instance is null, or
     * executor was shut down and rejects the task.
     */
    public void submitLoad(boolean refresh) {
        executor.submit(new LoadRunnable(this, refresh));
    }
}
