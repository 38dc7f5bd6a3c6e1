/*
 * Loads video thumbnails asynchronously behind a kilobyte-weighted LRU memory cache, shared
 * through a static singleton that getInstance() recreates after release(). load() answers from the
 * cache, or appends the request to a pending list. processQueue() hands pending requests to a
 * fixed pool sized to the CPU count and skips those already in the running list. Each DecodeTask
 * stores its bitmap through put() and messages its ResultHandler. The handler removes the request
 * from pending, starts more work, then invokes the caller's callback. The thumb size fields are
 * shared by every task and overwritten by each load() call.
 */
package org.ixvoro.sys.image;

import androidx.collection.LruCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.ixvoro.sys.video.service.VideoMediaItem;

public class ImageLoader2 implements ImageSource {

    private static ImageLoader2 instance = new ImageLoader2();

    private LruCache<String, Bitmap> memoryCache = null;
    private boolean cancelled = false;
    private ThreadPoolExecutor executor = null;
    private ArrayList<ImageRequest> pending = new ArrayList<>();
    /**
     * Synchronized because pool threads add and remove entries here while submit() reads it.
     */
    List<ImageRequest> running = Collections.synchronizedList(new ArrayList<ImageRequest>());
    /**
     * Filled by put(); neither clear() nor cache eviction removes keys from it.
     */
    private HashSet<String> loadedKeys;
    /**
     * Set when the queue is processed, and reset once pending empties or on clear().
     */
    private boolean busy = false;

    int thumbWidth = 0;
    private int thumbHeight = 0;

    public ImageLoader2() {
        // One thread per available processor; the core size also serves as the concurrency limit
        // in processQueue().
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // A quarter of the heap limit in kilobytes, matching BitmapCache's kilobyte weights: a 256
        // MB limit gives 65536.
        int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024) / 4;

        try {
            memoryCache = new BitmapCache(this, memClass);
            loadedKeys = new HashSet<>();
        } catch (Exception ne) {
            ne.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Fills idle pool threads from the head of pending. Requests stay in pending until their
     * result is handled, so later calls see them again and submit() skips the ones already
     * running. With 4 core threads and 1 active, factor is 3, so at most the first 3 pending
     * requests are submitted.
     */
    private void processQueue() {
        busy = true;
        if (executor.getActiveCount() >= executor.getCorePoolSize())
            return;
        int factor = executor.getCorePoolSize() - executor.getActiveCount();
        synchronized (pending) {
            if (executor.getActiveCount() == 0) {
                // With no thread reported active, running is emptied so earlier entries cannot
                // block resubmission.
                running.clear();
            }
            if (pending.size() < factor) {
                for (ImageRequest r : pending) {
                    submit(r);
                }
            } else {
                for (int i = 0; i < pending.size() && i < factor; i++) {
                    submit(pending.get(i));
                }
            }
        }
    }

    /**
     * Shuts the pool down and empties and drops the cache and both queues. It also clears the
     * singleton so getInstance() builds a fresh loader; a second call returns at once.
     */
    public void release() {
        if (cancelled)
            return;
        cancelled = true;
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                executor = null;
            }
        }
        if (memoryCache != null) {
            memoryCache.evictAll();
            memoryCache = null;
        }
        if (pending != null) {
            pending.clear();
            pending = null;
        }
        if (running != null) {
            running.clear();
            running = null;
        }
        instance = null;
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    /**
     * The handler is built on the calling thread, so results arrive on that thread's Looper.
     * Errors from execute(), such as rejection after shutdown, are printed and the request is
     * dropped.
     */
    private void submit(ImageRequest request) {
        if (running.contains(request)) {
            return;
        }
        try {
            ResultHandler handler = new ResultHandler(this, request);
            executor.execute(new DecodeTask(this, request, handler));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Empties the queues and the cache but keeps the pool and the singleton alive, unlike
     * release().
     */
    public void clear() {
        if (pending != null) {
            pending.clear();
        }
        if (running != null) {
            running.clear();
        }
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
        busy = false;
    }

    @SuppressLint("HandlerLeak")
    public Bitmap load(Context context, VideoMediaItem item, int w, int h, ImageCallback mCallback) {
        ImageRequest request = new ImageRequest(context, item, mCallback);

        String cacheKey = item.getDisplayName();
        if (cacheKey == null) {
            cacheKey = request.resolvePath();
            if (cacheKey == null) {
                return null;
            }
        }
        // Each call overwrites the size that every queued task reads.
        this.thumbWidth = w;
        this.thumbHeight = h;

        Bitmap bitmap = null;
        if (cacheKey != null)
            bitmap = this.get(cacheKey);
        if (bitmap == null)
            enqueue(request);
        return bitmap;
    }

    /**
     * Called from the handler after a result: it drops the finished request, then either feeds
     * more work to the pool or marks the loader idle.
     */
    private void removeFromQueue(ImageRequest rr) {
        String cacheKey = rr.getItem().getDisplayName();
        if (cacheKey == null) {
            cacheKey = rr.resolvePath();
            if (cacheKey == null) {
                return;
            }
        }
        if (rr == null || TextUtils.isEmpty(cacheKey)) {
            return;
        }
        if (pending == null) {
            return;
        }
        synchronized (pending) {
            if (rr != null) {
                pending.remove(rr);
            }
            if (pending.size() > 0) {
                processQueue();
            } else {
                busy = false;
            }
        }
    }

    /**
     * Requests are equal by media id, so an older pending request for the same item is replaced by
     * this one.
     */
    private void enqueue(ImageRequest rr) {
        String cacheKey = rr.getItem().getDisplayName();
        if (cacheKey == null) {
            cacheKey = rr.resolvePath();
            if (cacheKey == null) {
                return;
            }
        }
        if (rr == null || TextUtils.isEmpty(cacheKey)) {
            return;
        }
        synchronized (pending) {
            // move the request to the end of the queue
            pending.remove(rr);
            pending.add(rr);
        }
        processQueue();
    }

    /**
     * Keeps the first bitmap stored under a key; puts with a null key, a null bitmap or an already
     * cached key are ignored. DecodeTask calls this from pool threads, hence the lock on the
     * cache.
     */
    final void put(String path, Bitmap bmp) {
        if (path == null) {
            return;
        }
        if (get(path) != null) {
            return;
        }
        if (bmp == null) {
            return;
        }
        if (memoryCache == null) {
            return;
        }
        synchronized (memoryCache) {
            memoryCache.put(path, bmp);
            loadedKeys.add(path);
        }
    }

    /**
     * A null or empty key, or a released cache, gives null.
     */
    private Bitmap get(String path) {
        if (path == null || path.equalsIgnoreCase("")) {
            return null;
        }
        if (memoryCache == null) {
            return null;
        }
        synchronized (memoryCache) {
            Bitmap bitmap = memoryCache.get(path);
            if (bitmap != null) {
                // re-insert so the entry counts as most recently used
                memoryCache.remove(path);
                memoryCache.put(path, bitmap);
                return bitmap;
            }
            return null;
        }
    }

    /**
     * Holds the loader weakly: if the loader is gone the callback still runs, but the queue is not
     * advanced.
     */
    static class ResultHandler extends Handler {
        private final WeakReference<ImageLoader2> loaderRef;
        private ImageRequest request;

        public ResultHandler(ImageLoader2 loader, ImageRequest request) {
            super();
            this.loaderRef = new WeakReference<>(loader);
            this.request = request;
        }

        @Override
        public void handleMessage(Message msg) {
            if (request == null) {
                return;
            }
            ImageLoader2 loader = loaderRef.get();
            if (loader != null) {
                loader.removeFromQueue(request);
            }
            // msg.obj is the bitmap, or null after a failed decode; the media id is passed in the
            // callback's uri argument.
            request.getCallback().onImageLoaded((Bitmap) msg.obj, request.getItemId());
        }
    }
}
