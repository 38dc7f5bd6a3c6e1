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
     * Also drops the context and listener references, so a shut-down instance must not be reused
     * for loading, and a scan still queued on it delivers to no one.
     */
    private void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
        this.context = null;
        this.listener = null;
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
     * Keeps any live pool, or creates a fresh single-thread pool, so load tasks run one at a time
     * in submit order. The value returned by getPoolSize is discarded.
     */
    private void ensureExecutor() {
        getPoolSize();
        if (this.executor == null || this.executor.isShutdown()) {
            this.executor = Executors.newFixedThreadPool(1);
        }
    }

    /**
     * The first call fixes context and settings; later calls keep the existing instance and its
     * live executor.
     */
    public static void init(Context context, MediaDbScanner settings) {
        if (instance == null) {
            instance = new GalleryLoader(context, settings);
        }
        instance.ensureExecutor();
    }

    public void setListener(final DataLoadCallback listener) {
        final DataLoadCallback earlier = this.listener;
        if (earlier == null || listener == null) {
            this.listener = listener;
            return;
        }
        // A scan is still pending for the earlier listener, so the result goes to both.
        this.listener = new DataLoadCallback() {
            @Override
            public void onLoaded(MediaBucketIndex indexer) {
                earlier.onLoaded(indexer);
                listener.onLoaded(indexer);
            }
        };
    }

    /**
     * Requires init to have been called after the last destroy; otherwise instance is null, or
     * executor was shut down and rejects the task.
     */
    public void submitLoad(boolean refresh) {
        executor.submit(new LoadRunnable(this, refresh));
    }
}
