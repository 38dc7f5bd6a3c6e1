/*
 * A cache hit answers on the caller's thread; otherwise the request joins a queue that one daemon
 * thread drains, decoding, caching and posting each result to the main looper. The queue's lock
 * guards both the list and the lifo flag, and shutdown wakes the worker so it exits. A stopped
 * loader never starts a worker again, so stop must be followed by init and start to get a fresh
 * one.
 */
package org.ixvoro.sys.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.LinkedList;

import org.ixvoro.sys.bitmap.BitmapLoader;

/**
 * Decodes picture thumbnails on one worker thread and hands them out on the main thread, keeping
 * the last ones in memory. Requests are served oldest first, or newest first with setLifo(true)
 * (the cells the user sees now). The shared loader is made by init and start and dropped by stop.
 */
public class ThumbnailLoader implements Runnable {

    /**
     * Outcome of one thumbnail request.
     */
    public interface Callback {
        void onLoaded(ImageMediaItem item, Bitmap result);

        void onLoadFailed(ImageMediaItem item);
    }

    private static ThumbnailLoader instance;

    final LinkedList<ThumbnailRequest> queue = new LinkedList<>();
    /**
     * With LruCache's default size of one per entry, this is a count of 64 thumbnails.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(64);
    final Handler handler = new Handler(Looper.getMainLooper());
    private Thread worker;
    private boolean lifo = false;
    /**
     * The worker reads this outside the lock, which is why it is volatile.
     */
    volatile boolean stopped = false;

    public static synchronized void init() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
    }

    public static synchronized void start() {
        if (instance != null) {
            instance.startWorker();
        }
    }

    /**
     * Null before init and after stop.
     */
    public static synchronized ThumbnailLoader getInstance() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    public synchronized void startWorker() {
        if (worker == null && !stopped) {
            worker = new Thread(this, "ThumbnailLoader");
            worker.setDaemon(true);
            worker.start();
        }
    }

    public void setLifo(boolean lifo) {
        synchronized (queue) {
            this.lifo = lifo;
        }
    }

    /**
     * How many thumbnails stay in memory.
     */
    public void setCacheCount(int count) {
        // LruCache rejects a maximum of zero or below, so such counts are ignored.
        if (count > 0 && count != cache.maxSize()) {
            cache.resize(count);
        }
    }

    static String key(ImageMediaItem item, int size) {
        // The size is part of the key, so "/a.jpg@128" and "/a.jpg@256" are cached separately.
        return item.getPath() + "@" + size;
    }

    /**
     * The thumbnail when it is in memory and still drawable, else null.
     */
    public Bitmap getCached(ImageMediaItem item, int size) {
        String key = key(item, size);
        Bitmap bitmap = cache.get(key);
        // A recycled bitmap can still sit in the cache; it is dropped and reported as a miss, so
        // the picture is decoded again.
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    /**
     * Thumbnail of the default size (SysConfig.thumbnailSize); urgent requests go before the
     * waiting ones.
     */
    public void loadThumbnail(Context context, ImageMediaItem item, Callback callback, boolean urgent) {
        request(item, SysConfig.thumbnailSize, callback, urgent);
    }

    /**
     * Queues a thumbnail whose longest side is size; a thumbnail in memory is handed out at once.
     */
    public void request(ImageMediaItem item, int size, Callback callback, boolean urgent) {
        Bitmap cached = getCached(item, size);
        if (cached != null) {
            if (callback != null) {
                // A hit calls back at once on the caller's thread, not through the handler.
                callback.onLoaded(item, cached);
            }
            return;
        }
        startWorker();
        synchronized (queue) {
            ThumbnailRequest request = new ThumbnailRequest(this, item, size, callback);
            // The worker serves the front in FIFO mode and the back in LIFO mode. An urgent
            // request therefore goes to the front in FIFO mode, while in LIFO mode every new
            // request, urgent or not, goes to the back and is served next.
            if (urgent && !lifo) {
                queue.addFirst(request);
            } else if (urgent) {
                queue.addLast(request);
            } else {
                queue.addLast(request);
            }
            queue.notifyAll();
        }
    }

    public void shutdown() {
        stopped = true;
        synchronized (queue) {
            queue.clear();
            queue.notifyAll();
        }
        cache.evictAll();
    }

    @Override
    public void run() {
        while (!stopped) {
            ThumbnailRequest request;
            synchronized (queue) {
                while (queue.isEmpty() && !stopped) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (stopped) {
                    return;
                }
                request = lifo ? queue.removeLast() : queue.removeFirst();
            }
            // Decoding runs outside the lock, so callers can keep queuing in the meantime.
            request.result = decode(request.item, request.size);
            if (request.result != null) {
                cache.put(key(request.item, request.size), request.result);
            }
            // The request is posted to the main looper even when its result is null.
            handler.post(request);
        }
    }

    /**
     * The picture decoded to at most size on its longest side and turned upright; null when it
     * cannot be read.
     */
    public static Bitmap decode(ImageMediaItem item, int size) {
        Bitmap bitmap = BitmapLoader.loadFromPath(item.getPath(), size);
        // Orientation is in degrees: 0 or 360 returns the decoded bitmap untouched, while 90
        // rotates it and swaps its width and height.
        if (bitmap == null || item.getOrientation() % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(item.getOrientation());
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself, and recycling it then would destroy the
        // result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
