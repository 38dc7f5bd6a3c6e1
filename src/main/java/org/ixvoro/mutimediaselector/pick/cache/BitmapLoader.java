/*
 * Loads thumbnails through a singleton. loadBitmap returns a bitmap from an LRU memory cache on a
 * hit; otherwise it queues a LoadRequest in pendingRequests. dispatchRequests starts
 * BitmapLoadTasks on a fixed thread pool, up to the number of free threads. When a task finishes,
 * its ResultHandler removes the request from pending, which triggers another dispatch, and then
 * invokes the request's callback. activeRequests is shared with the tasks so that a request
 * already running isn't started twice, and destroy tears everything down and clears the singleton.
 */
package org.ixvoro.mutimediaselector.pick.cache;

import androidx.collection.LruCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.ixvoro.mutimediaselector.base.MediaItemSource;
import org.ixvoro.mutimediaselector.pick.loader.jniNative.LoaderUtils;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;

/**
 * 将bitmap加载在缓存中，然后取出来进行刷新视图
 */
public class BitmapLoader implements MediaItemSource {

    /**
     * Created eagerly; destroy sets it to null and getInstance then builds a new loader.
     */
    private static BitmapLoader instance = new BitmapLoader();
    private LruCache<String, Bitmap> memoryCache = null;
    private boolean destroyed = false;
    private ThreadPoolExecutor executor = null;
    private ArrayList<LoadRequest> pendingRequests = new ArrayList<>();
    /**
     * Package-private because BitmapLoadTask adds and removes entries from worker threads.
     */
    ArrayList<LoadRequest> activeRequests = new ArrayList<>();
    private boolean dispatching = false;
    /**
     * Overwritten by every loadBitmap call and clamped by each task, so a task uses whatever value
     * is current when it runs.
     */
    int thumbnailSize = 0;

    private int maxSize = 0;
    LoaderUtils loaderUtils = null;
    boolean enabled = false;
    private HashSet<String> cachedKeys;
    public String tempDir = Environment.getExternalStorageDirectory() + "/temp";

    public BitmapLoader() {
        super();
        // One thread per available processor; dispatchRequests treats the core pool size as the
        // number of slots.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        long maxMemory = Runtime.getRuntime().maxMemory();
         // The budget is in kilobytes, a quarter of the maximum heap, to match
         // BitmapMemoryCache.sizeOf. For example, a 256 MB heap gives 262144 / 4 = 65536 KB.
         int cacheSize = (int) (maxMemory / 1024) / 4;
             // If construction fails, memoryCache stays null and the cache methods skip caching.
             try{
                memoryCache = new BitmapMemoryCache(this,cacheSize);
                 cachedKeys = new HashSet<String>();
             }catch(Exception ex){
                 ex.printStackTrace();
             }catch(Throwable ex){
                 ex.printStackTrace();
             }
    }

    /**
     * dispatch requests from pending queue while the executor still has
     * available thread slots
     */
    private void dispatchRequests() {
        dispatching = true;
        // When every thread is busy, pending requests wait until a finished load's removeRequest
        // dispatches again.
        if (executor.getActiveCount() >= executor.getCorePoolSize()) {
            return;
        }
        // For example, 4 core threads with 1 active leave 3 slots.
        int remain = executor.getCorePoolSize() - executor.getActiveCount();
        synchronized (pendingRequests) {
            // No thread is running, so any entries left in activeRequests are stale and are
            // cleared.
            if (executor.getActiveCount() == 0) {
                activeRequests.clear();
            }
            // Starts at most remain requests from the head of the queue. Started requests stay in
            // pendingRequests until their ResultHandler removes them.
            if (pendingRequests.size() < remain) {
                for (LoadRequest req : pendingRequests) {
                    startLoad(req);
                }
            } else {
                for (int i = 0; i < pendingRequests.size() && i < remain; i++) {
                    startLoad(pendingRequests.get(i));
                }
            }
        }
    }

    /**
     * @return is this loader has been destroyed
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Destroy the loader, after destroy it , can't execute any method of
     * it
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;

        // stop working
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                executor = null;
            }
        }

        //clear
        if (memoryCache != null) {
            memoryCache.evictAll();
            memoryCache = null;
        }

        if (pendingRequests != null) {
            pendingRequests.clear();
            pendingRequests = null;
        }

        if (activeRequests != null) {
            activeRequests.clear();
            activeRequests = null;
        }

        instance = null;
    }


    /**
     * get default loader singleton
     *
     * @return loader instance
     */
    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * remove request from queue
     *
     * @param req
     */
    private void removeRequest(LoadRequest req) {

        // A request whose item has neither a display name nor a thumbnail path returns here, so it
        // stays in pendingRequests.
        String id = req.getMediaItem().getDisplayName();
        if (id == null) {
            id = req.resolvePath();
            if (id == null) {
                return;
            }
        }
        if (req == null || TextUtils.isEmpty(id)) {
            return;
        }

        if (pendingRequests == null) {
            return;
        }
        synchronized (pendingRequests) {
            if (req != null) {
                pendingRequests.remove(req);
            }
            // Each finished load pulls in more work, so the queue drains as loads complete.
            if (pendingRequests.size() > 0) {
                dispatchRequests();
            } else {
                dispatching = false;
            }
        }
    }

    /**
     * Start a asynchronous image load
     *
     * @param request
     */
    private void startLoad(LoadRequest request) {
        // Requests compare by media id, so a request for an item that is already loading is
        // skipped.
        if (activeRequests.contains(request)) {
            return;
        }
        try {
            // The no-argument Handler constructor binds to the calling thread's Looper, so results
            // return to the thread that dispatched the request.
            BitmapLoader.ResultHandler handler = new BitmapLoader.ResultHandler(this, request);
            BitmapLoadTask task = new BitmapLoadTask(this, request, handler);
            // Failures from the executor, such as a rejection after shutdown, are caught and the
            // request is not started.
            executor.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops every queued request that is not currently running, keeping null entries in place. For
     * example, pending [A, B, C] with B active becomes [B].
     */
    public void prunePending() {
        if (destroyed) {
            return;
        }
        if (pendingRequests == null || activeRequests == null) {
            return;
        }

        synchronized (pendingRequests) {
            LoadRequest request;
            // i advances only when an entry is kept, because a removal shifts the next entry into
            // slot i.
            for (int i = 0; i < pendingRequests.size(); ) {
                request = pendingRequests.get(i);
                if (request == null || activeRequests.contains(request)) {
                    i++;
                } else {
                    pendingRequests.remove(request);
                }
            }
        }
    }

    /**
     * load bitmap from mediaItem
     *
     * @param context
     * @param mediaItem the {@link MediaItemRes}
     * @param callback The function to be called when download completed
     * @return if the bitmap in cache, it will be returned, otherwise , return
     * null
     */

    @SuppressLint("HandlerLeak")
    public Bitmap loadBitmap(Context context, MediaItemRes mediaItem, int size, int maxSize, BitmapLoadCallback callback) {
        LoadRequest request = new LoadRequest(context, mediaItem, callback);
        String id = mediaItem.getDisplayName();
        if (id == null) {
            id = request.resolvePath();
            if (id == null) {
                return null;
            }
        }

        // These are shared fields, so each call changes the size used by tasks that have not yet
        // run.
        thumbnailSize = size;
        this.maxSize = maxSize;

        Bitmap cached = null;
        if (id != null) {
            // BitmapLoadTask caches under the display name, so a hit needs a non-null display
            // name.
            cached = getCachedBitmap(id);
        }

        // On a miss or a recycled bitmap the load is queued and null is returned; the caller gets
        // the bitmap later through the callback.
        if (cached == null || cached.isRecycled()) {
            enqueue(request);
        }

        return cached;
    }

    /**
     * enqueue the request
     *
     * @param req
     */
    private void enqueue(LoadRequest req) {
        String id = req.getMediaItem().getDisplayName();
        if (id == null) {
            id = req.resolvePath();
            if (id == null) {
                return;
            }
        }

        if (req == null || TextUtils.isEmpty(id)) {
            return;
        }
        synchronized (pendingRequests) {
            // Removing before adding moves a repeated request for the same media id to the end of
            // the queue without duplicating it.
            pendingRequests.remove(req);
            pendingRequests.add(req);
        }
        // Called outside the lock; dispatchRequests takes the pendingRequests lock itself.
        dispatchRequests();
    }

    /**
     * add bitmap to cache
     *
     * @param id
     * @param bitmap
     */
    final void cacheBitmap(String id, Bitmap bitmap) {
        if (id == null) {
            return;
        }

        // The first live bitmap stored for an id is kept, and a later one for the same id is not
        // stored.
        Bitmap cached = getCachedBitmap(id);
        if (cached == null && bitmap != null) {
            if (memoryCache != null) {
                synchronized (memoryCache) {
                    if (!bitmap.isRecycled()) {
                        memoryCache.put(id, bitmap);
                        cachedKeys.add(id);
                    }
                }
            }
        }

    }

    /**
     * get bitmap from cache
     *
     * @param id identifier of the Bitmap
     * @return
     */
    private Bitmap getCachedBitmap(String id) {
        if (id == null || "".equalsIgnoreCase(id)) {
            return null;
        }

        if (memoryCache != null) {
            synchronized (memoryCache) {
                Bitmap b = memoryCache.get(id);
                // Recycled entries are evicted so that callers never receive a recycled bitmap
                // from the cache.
                if (b == null || b.isRecycled()) {
                    memoryCache.remove(id);
                    return null;
                }
                return b;
            }
        }

        return null;
    }


    //当图片加载完成之后的handler，主要是刷新，移除
    static class ResultHandler extends Handler {
        /**
         * The loader is held weakly; if it has been collected, the callback still runs but the
         * request is not removed from pending.
         */
        private final WeakReference<BitmapLoader> loaderRef;
        private LoadRequest request = null;

        public ResultHandler(BitmapLoader loader, LoadRequest request) {
            loaderRef = new WeakReference<BitmapLoader>(loader);
            this.request = request;

        }

        /**
         * Removes the finished request first, which may start more loads, and then hands the
         * bitmap to the callback with the media id prefixed "V" for videos or "I" for images. The
         * prefix is left off when the item is null.
         */
        public void handleMessage(Message msg) {
            if (request != null) {
                final BitmapLoader loader = loaderRef.get();
                if (loader != null) {
                    loader.removeRequest(request);
                }
                MediaItemRes item = request.getMediaItem();
                if (item != null) {
                    if (item instanceof VideoMediaItem)
                        request.getCallback().onBitmapLoaded((Bitmap) msg.obj, "V" + request.getImageId(), item);
                    else
                        request.getCallback().onBitmapLoaded((Bitmap) msg.obj, "I" + request.getImageId(), item);
                } else
                    request.getCallback().onBitmapLoaded((Bitmap) msg.obj, request.getImageId(), null);
            }
        }
    }
}
