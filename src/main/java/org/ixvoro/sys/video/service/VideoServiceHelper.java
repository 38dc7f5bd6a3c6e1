/*
 * Shared runner for thumbnail jobs. init creates the single instance if needed and starts a fresh
 * four-thread pool, and loadThumbnail queues a ThumbnailTask. Results come back through
 * ThumbnailDeliverer on the thread that first created the instance. Up to four thumbnails build at
 * once, so callbacks can arrive in any order.
 */
package org.ixvoro.sys.video.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoServiceHelper implements VideoService {
    public interface ThumbnailCallback {
        void onThumbnailLoaded(VideoMediaItem MediaItem, Bitmap bitmap);

        void onThumbnailFailed(VideoMediaItem MediaItem);
    }

    private static VideoServiceHelper instance;

    private ExecutorService executor;
    final Handler handler = new Handler();

    public static void init() {
        if (instance == null)
            instance = new VideoServiceHelper();
        instance.startPool();

    }

    public static void destroyInstance() {
        if (instance != null)
            instance.shutdownPool();
        instance = null;
    }

    public void startPool() {
        if (executor != null)
            shutdownPool();
        executor = Executors.newFixedThreadPool(4);
    }

    public void shutdownPool() {
        if (executor != null)
            executor.shutdown();
    }

    public static VideoServiceHelper getInstance() {
        return instance;
    }

    public void loadThumbnail(Context context, VideoMediaItem item, ThumbnailCallback callback, boolean fromFrame) {
        // Needs a started pool; after shutdownPool the executor rejects new tasks.
        executor.submit(new ThumbnailTask(this, fromFrame, item, context, callback));
    }
}
