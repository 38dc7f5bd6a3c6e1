/*
 * Keeps decoded bitmaps in a process-wide LRU memory cache keyed by strings and fills misses on a
 * fixed thread pool. The load methods return a cached bitmap at once; on a miss they queue an
 * ImageRequest in pendingRequests, and scheduleRequests submits BitmapLoadTask jobs for as many
 * requests as the pool has free threads. Each task gets a LoadHandler, whose handleMessage drops
 * the request, schedules the next ones and hands the bitmap to the request's callback.
 * decodeBitmap builds small thumbnails, and renderBitmap builds frame-sized images through
 * applyBorder, applyGpuFilter and applyFilter. release stops the pool and empties the cache and
 * queues, and getInstance then builds a fresh instance.
 */
package org.ixvoro.cache;

import androidx.collection.LruCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.ixvoro.filter.transition.DirectionalGaussianBlurFilter;
import org.ixvoro.filter.transition.GaussianBlurFilter2;
import org.ixvoro.filter.transition.GaussianBlurRectFadeFilter;
import org.ixvoro.filter.transition.GaussianBlurSizeFilter;
import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.lib.filter.gpu.video.VideoFilterRenderer;
import org.ixvoro.slideshow.border.BorderRenderer;
import org.ixvoro.slideshow.border.WBBorderRes;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.core.GPUImage;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.filter.gpu.util.FrameBuffer;
import org.ixvoro.sys.filter.gpu.util.Rotation;
import org.ixvoro.videoeditor.resouce.InputRes;

public class BitmapCache {
    /**
     * Created when the class loads; release sets it to null, and getInstance then lazily builds a
     * new instance with a new pool and cache.
     */
    private static BitmapCache instance = new BitmapCache();
    /**
     * Static, so it describes the latest instance. release sets it, and only a constructor that
     * manages to build the cache clears it; several getters return null while it is true.
     */
    public static boolean released = false;
    /**
     * 缓存对象
     */
    LruCache<String, Bitmap> memoryCache = null;

    public String cacheDir = null;

    /**
     * 最大缓存
     */
    public static int maxCacheSize = 1000;

    /**
     * The pool gets one thread per processor, with a floor of four: 2 cores give 4 threads, 8
     * cores give 8.
     */
    private BitmapCache() {
        // 线程池图片加载
        int threadCount =  Runtime.getRuntime().availableProcessors();
        if(threadCount < 4) threadCount = 4;

        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount);

        // A quarter of the heap limit counted in kibibytes: a 256 MiB limit gives 268435456 / 1024
        // / 4 = 65536, which becomes the size limit handed to BitmapLruCache.
        maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 4;

        // Throwable is caught as well, so a failed cache construction leaves memoryCache null and
        // released unchanged instead of failing getInstance; lookups then return null.
        try{
            memoryCache = new BitmapLruCache(this, maxCacheSize);
            released = false;
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per instance because of the released guard. shutdownNow drops the queued tasks and
     * interrupts running ones before the cache and both request lists are cleared and set to null.
     * Code that still holds this instance sees those null fields, and the null checks in the load
     * paths rely on that.
     */
    public void release() {
        if (released) return;

        released = true;

        if (executor != null){
            try{
                executor.shutdownNow();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                executor = null;
            }

        }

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
     * Builds a new instance after release, so callers should fetch the instance again rather than
     * keep an old reference.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();

        }

        return instance;
    }


    private ThreadPoolExecutor executor = null;
    /**
     * CopyOnWriteArrayList lets scheduleRequests iterate over a snapshot while handlers on another
     * thread remove finished requests. A request stays in this list until its LoadHandler removes
     * it.
     */
    private List<ImageRequest> pendingRequests = new CopyOnWriteArrayList<>();
    /**
     * startTask skips any request in this list, and scheduleRequests empties it whenever the pool
     * reports no active thread.
     */
    List<ImageRequest> activeRequests = new CopyOnWriteArrayList<>();

    /**
     * Set on every scheduling pass and cleared by removeRequest once the pending list is empty.
     */
    private boolean scheduled = false;

    private int videoWidth = VideoParam.VIDEO_WIDTH;

    private int fallbackSize = 50;


    /**
     * Delivers one request's result. The no-argument Handler constructor binds to the Looper of
     * the thread that runs startTask. If that thread has none, construction throws, and startTask
     * reports null to the callback.
     */
    static class LoadHandler extends Handler {

        /**
         * A soft reference, so a pending message does not keep the cache object reachable on its
         * own; if it has been cleared, the callback still runs but the queue is not advanced.
         */
        private final SoftReference<BitmapCache> cacheRef;
        private ImageRequest request;

        public LoadHandler(BitmapCache cache, ImageRequest request2){
            cacheRef = new SoftReference<>(cache);
            request = request2;
        }

        @Override
        public void handleMessage(Message msg){
            // The request is removed first, which also starts the next pending requests. The
            // callback then gets msg.obj as the bitmap: resource requests report the resource and
            // its key, and path requests report a null resource and the path.
            if (request != null){
                BitmapCache cache = cacheRef.get();
                if (cache != null){
                    cache.removeRequest(request);
                }

                if (request.getCallback() != null){
                    InputRes res = request.getResource();
                    if (res != null){
                        request.getCallback().onLoaded((Bitmap)msg.obj, request.getResource(), res.getKey());
                    }
                    else{
                        request.getCallback().onLoaded((Bitmap)msg.obj, null, request.getPath());
                    }
                }
            }
        }
    }

    /**
     * Called from LoadHandler when a load finishes. If requests remain, it starts more of them
     * under the same lock; otherwise it marks scheduling as idle.
     */
    private void removeRequest(ImageRequest request){
        if (request == null) return;

        if (pendingRequests == null) return;

        synchronized (pendingRequests){

            if (request!= null){
                pendingRequests.remove(request);
            }

            if (pendingRequests.size() > 0){
                scheduleRequests();
            }
            else{
                scheduled = false;
            }
        }
    }


    
    /**
     * Returns only a live bitmap. An entry that a caller recycled after caching it is removed
     * here, so the next lookup misses and the image is loaded again. An empty id, or a cache set
     * to null by release, gives null.
     */
    final Bitmap getCachedBitmap(String id){
        if (TextUtils.isEmpty(id)) return null;
        LruCache<String, Bitmap> cache = memoryCache;
        if (cache == null) return null;
        synchronized (cache){
            Bitmap bitmap = memoryCache.get(id);

            if (bitmap != null && !bitmap.isRecycled()){
                return bitmap;
            }
            memoryCache.remove(id);
            return null;
        }
    }

    /**
     * A missing or recycled entry under the key is removed first. The new bitmap is stored only
     * when key and bitmap are non-null, the bitmap is not recycled and it is not the instance
     * already stored, so putting the same instance twice leaves the cache untouched.
     */
    final void cacheBitmap(String key, Bitmap bitmap){
        Bitmap cached = getCachedBitmap(key);

        if (cached == null || cached.isRecycled()){
            memoryCache.remove(key);
        }

        if (key != null && (cached == null || cached.isRecycled() || cached != bitmap) && bitmap != null){
            synchronized (memoryCache){
                if (!bitmap.isRecycled()){
                    memoryCache.put(key, bitmap);
                }
            }
        }
    }

    /**
     * The target frame size: renderBitmap and decodeBitmap decode sources bounded by the larger of
     * the two, and renderBitmap hands both to applyBorder as the output size.
     */
    int maxWidth = 720;
    int maxHeight = 720;


    /**
     * Affects only bitmaps built after the call; entries already in the cache keep the size they
     * were made with.
     */
    public void setMaxSize(int w, int h){
        maxWidth = w;
        maxHeight = h;
    }


    /**
     * Free slots are the core pool size minus the threads now busy: with 4 core threads and 1
     * busy, up to 3 requests start, taken from the head of the queue. getActiveCount is an
     * approximation, so the count of free slots is best effort.
     */
    private void scheduleRequests(){
        scheduled = true;

        if(executor.getActiveCount() >= executor.getCorePoolSize()) return;

        int activeCount = executor.getCorePoolSize() - executor.getActiveCount();

        // When the pool looks idle, the active list is cleared so that its old entries no longer
        // stop startTask.
        if (executor.getActiveCount() == 0) activeRequests.clear();

        if(pendingRequests.size() < activeCount){
            for(ImageRequest request : pendingRequests){
                startTask(request);
            }
        }
        else{
            for(int i=0; i<  activeCount; i++){
                // The size is checked again because a handler on another thread may shrink the
                // list while this loop runs.
                if(i < pendingRequests.size()){
                    startTask(pendingRequests.get(i));
                }

            }
        }
    }

    /**
     * 是否支持缓存
     */
    boolean cacheEnabled = true;

    public void setCacheEnabled(boolean enabled){
        cacheEnabled = enabled;
    }

    /**
     * 缩略图尺寸
     */
    public void setThumbnailSize(int size){
        // decodeBitmap scales each thumbnail to fit inside a size×size square, keeping its aspect
        // ratio.
        this.thumbnailSize = size;
    }


    /**
     * Null keys, null bitmaps and recycled bitmaps are ignored, so only live bitmaps reach the
     * cache.
     */
    public void putBitmap(String key, Bitmap bitmap){
        if (key == null || bitmap == null) return;

        if (bitmap.isRecycled()) return;

        cacheBitmap(key, bitmap);
    }

    public Bitmap getBitmap(String key){

        Bitmap bitmap = getCachedBitmap(key);

        if (bitmap != null && bitmap.isRecycled()){
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Looks up by the resource's cache key and returns null for a null resource, after release or
     * when the cached bitmap was recycled.
     */
    public Bitmap getBitmapForRes(InputRes inputResult){
        if (inputResult == null) return null;

        if (released) return null;

        Bitmap bitmap = null;
        String key = inputResult.getCacheKey();

        if(key != null){
            bitmap = getCachedBitmap(key);
        }

        if (bitmap != null && bitmap.isRecycled()){
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Deletes quietly: a missing file is skipped, and the boolean result of delete is ignored.
     */
    void deleteCachedFile(String path){
        if (!TextUtils.isEmpty(path)){
            try{
                File f = new File(path);
                if (f.exists()){
                    f.delete();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * On a hit, the bitmap is returned and the callback also runs at once on the caller's thread.
     * On a miss, null is returned and the callback runs later through LoadHandler. A null resource
     * calls back with three nulls. block is stored on the request as its prefetch flag.
     */
    @SuppressLint("HandlerLeak")
    public Bitmap loadBitmap(Context mContext, InputRes inputResult, ImageRequest.Callback2 callback, boolean block){
        if (inputResult == null) {
            if (callback != null){
                callback.onLoaded(null, null, null);
            }
            return null;
        }

        Bitmap bitmap = null;
        String key = inputResult.getCacheKey();
        if(key != null){
            bitmap = getCachedBitmap(key);
        }

        if (bitmap != null && !bitmap.isRecycled()){
            if (callback != null){
                callback.onLoaded(bitmap, inputResult, inputResult.getKey());
            }
        }
        else{
            ImageRequest request = new ImageRequest(mContext, inputResult, callback);
            request.setPrefetch(block);
            enqueueRequest(request);
        }

        return bitmap;
    }

    /**
     * Does nothing after release or for a null key. A cached bitmap is only removed from the
     * cache, not recycled, because other holders may still draw it. When nothing is cached, the
     * key is looked up in the pending list instead.
     */
    public void removeBitmap(String key){
        if (released) return;
        if (memoryCache == null) return;
        if (key == null) return;

        Bitmap bitmap = getCachedBitmap(key);

        if (bitmap != null){
            synchronized (memoryCache){
                memoryCache.remove(key);
            }
        }
        else if (pendingRequests != null){
            synchronized (pendingRequests){
                if (pendingRequests.contains(key)){
                    pendingRequests.remove(key);
                }
            }
        }
    }

    /**
     * The file path itself is the cache key, and the callback gets a null resource together with
     * the path. forAsset is passed on to the request.
     */
    public Bitmap loadBitmapFromPath(Context mContext, String mFile, boolean forAsset, ImageRequest.Callback2 callback,  boolean block){
        if (mFile == null) return null;

        String key = mFile;

        Bitmap bitmap = getCachedBitmap(key);

        if (bitmap != null && !bitmap.isRecycled()){
            if (callback != null){
                callback.onLoaded(bitmap, null, mFile);
            }
        }
        else {
            ImageRequest request = new ImageRequest(mContext, mFile, forAsset, callback);
            request.setPrefetch(block);
            enqueueRequest(request);
        }

        return bitmap;
    }



    /**
     * start a image loading task
     */
    private void startTask(ImageRequest request){
        // Any exception while building the handler or submitting the task, such as a thread
        // without a Looper or a pool that has been shut down, turns into a callback with three
        // nulls. The request stays in pendingRequests either way.
        if (request == null) return;

        if (activeRequests.contains(request)) return;
        try{
            LoadHandler handler = new LoadHandler(this, request);
            executor.execute(new BitmapLoadTask(this, request, handler));
        } catch (Exception e){
            e.printStackTrace();
            if(request.getCallback() != null){
                request.getCallback().onLoaded(null, null, null);
            }
        }

    }

    /**
     * queue a request; a request already waiting is moved to the end and takes the new callback
     */
    private void enqueueRequest(ImageRequest request){
        // The request's path is used as its key when present, otherwise its resource key. A
        // request with neither, or with an empty key, is dropped without a callback.
        if (request == null || pendingRequests == null) return;

        String key = request.getPath();
        if (key == null){
            key = request.getResourceKey();
            if (key == null) return;
        }

        if (TextUtils.isEmpty(key)) return;

        synchronized (pendingRequests){
            // Matching uses ImageRequest.equals. Removing and then adding moves an equal waiting
            // request to the tail, so each equal request occurs once, and the newest one is served
            // after requests queued before it.
            int index = pendingRequests.indexOf(request);
            if (index >= 0){
                ImageRequest existing = pendingRequests.get(index);
                if (existing != null && request.getCallback() != null){
                    existing.setCallback(request.getCallback());
                }
            }
            pendingRequests.remove(request);
            pendingRequests.add(request);
        }

        // Called outside the lock, so the new request can start at once if a thread is free.
        scheduleRequests();
    }

    /**
     * load the thumbnail of a resource from the memory cache, the disk or its source,
     * and cache it under its thumbnail key
     */
    Bitmap decodeBitmap(Context mContext, InputRes inputResult, boolean saveToFile){
        // Lookup order: the memory cache under the resource's cached or thumbnail key, the same
        // key read as a file path, then the memory cache under the thumbnail, preview and original
        // paths, then those three files, and last a video frame or a fresh image decode.
        String path = inputResult.path;
        String previewPath = inputResult.previewPath;
        String thumbnailPath = inputResult.thumbnailPath;
        String key = inputResult.cachedKey;
        if (key == null){
            key = inputResult.getThumbnailKey();
        }

        // Type 2 needs no source file: a 2×2 bitmap filled with backgroundColor stands for it. An
        // entry under an older cachedKey is evicted first, so the resource keeps one cached entry.
        if (inputResult.type == 2){
            if (inputResult.cachedKey != null && !inputResult.getThumbnailKey().equals(inputResult.cachedKey) && !released){
                LruCache<String, Bitmap> cache = memoryCache;
                if (cache != null){
                    cache.remove(inputResult.cachedKey);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_4444);
            new Canvas(bitmap).drawColor(inputResult.backgroundColor);
            inputResult.cachedKey = inputResult.getThumbnailKey();
            cacheBitmap(inputResult.cachedKey, bitmap);
            return bitmap;
        }

        // needsCaching: the bitmap was not found under its cache key
        boolean needsCaching;
        Bitmap bitmap;
        // The key doubles as a file path because saveBitmap writes thumbnails to the cachedKey
        // path, so a thumbnail saved earlier is found on disk here.
        if (key != null){
            bitmap = getCachedBitmap(key);
            if (bitmap != null){
                if (!bitmap.isRecycled()){
                    needsCaching = false;
                }
                else{
                    if (!released){
                        LruCache<String, Bitmap> cache = memoryCache;
                        if (cache != null){
                            cache.remove(key);
                        }
                    }
                    bitmap = null;
                    needsCaching = true;
                }
            }
            else{
                needsCaching = true;
            }

            if (bitmap == null){
                try{
                    if (new File(key).exists()){
                        bitmap = BitmapFactory.decodeFile(key);
                    }
                }catch (Exception e){
                }
                if (bitmap != null){
                    if (bitmap.isRecycled()){
                        bitmap = null;
                    }
                    else{
                        // A thumbnail read from disk is already thumbnail-sized, so it is cached
                        // under the thumbnail key and needsCaching is cleared, which skips the
                        // scaling below.
                        inputResult.cachedKey = inputResult.getThumbnailKey();
                        cacheBitmap(inputResult.cachedKey, bitmap);
                        needsCaching = false;
                    }
                }
            }
        }
        else{
            bitmap = null;
            needsCaching = true;
        }

        // These lookups reuse a bitmap that another caller cached under the source path. Such a
        // bitmap is shared, so decoded stays false and it is not recycled after scaling.
        if (bitmap == null && thumbnailPath != null){
            bitmap = getCachedBitmap(thumbnailPath);
            if (bitmap != null && bitmap.isRecycled()){
                if (!released){
                    LruCache<String, Bitmap> cache = memoryCache;
                    if (cache != null){
                        cache.remove(thumbnailPath);
                    }
                }
                bitmap = null;
            }
        }

        if (bitmap == null && previewPath != null){
            bitmap = getCachedBitmap(previewPath);
            if (bitmap != null && bitmap.isRecycled()){
                if (!released){
                    LruCache<String, Bitmap> cache = memoryCache;
                    if (cache != null){
                        cache.remove(previewPath);
                    }
                }
                bitmap = null;
            }
        }

        if (bitmap == null && path != null){
            bitmap = getCachedBitmap(path);
            if (bitmap != null && bitmap.isRecycled()){
                if (!released){
                    LruCache<String, Bitmap> cache = memoryCache;
                    if (cache != null){
                        cache.remove(path);
                    }
                }
                bitmap = null;
            }
        }

        // decoded: the bitmap was created here and may be recycled after scaling
        boolean decoded;
        // Files are decoded in the same thumbnail, preview, original order; decoded marks the
        // bitmap as owned here, so the full-size copy can be recycled once a thumbnail exists.
        if (bitmap == null && thumbnailPath != null){
            try{
                if (new File(thumbnailPath).exists()){
                    bitmap = BitmapFactory.decodeFile(thumbnailPath);
                }
            }catch (Exception e){
            }
            if (bitmap != null){
                if (!bitmap.isRecycled()){
                    decoded = true;
                }
                else{
                    bitmap = null;
                    decoded = false;
                }
            }
            else{
                decoded = false;
            }
        }
        else{
            decoded = false;
        }

        if (bitmap == null && previewPath != null){
            try{
                if (new File(previewPath).exists()){
                    bitmap = BitmapFactory.decodeFile(previewPath);
                }
            }catch (Exception e){
            }
            if (bitmap != null){
                if (bitmap.isRecycled()){
                    bitmap = null;
                }
                else{
                    decoded = true;
                }
            }
        }

        if (bitmap == null && path != null){
            try{
                if (new File(path).exists()){
                    bitmap = BitmapFactory.decodeFile(path);
                }
            }catch (Exception e){
            }
            if (bitmap != null){
                if (bitmap.isRecycled()){
                    bitmap = null;
                }
                else{
                    decoded = true;
                }
            }
        }

        // Last resort: type 0 takes the video frame at startTime2, and other types decode the
        // image bounded by the larger of maxWidth and maxHeight, with the resource's rotation.
        if (bitmap == null){
            if (inputResult.type == 0){
                bitmap = getVideoFrame(inputResult.fileName, (int)inputResult.startTime2, (int)inputResult.endTime, true);
            }
            else{
                int size = maxWidth>maxHeight?maxWidth:maxHeight;
                bitmap = decodeScaledBitmap(mContext, inputResult.getImagePath(), inputResult.getRotation(), true, size);
            }
            if (bitmap != null && bitmap.isRecycled()){
                bitmap = null;
            }
            decoded = true;
        }

        Bitmap thumbnail;
        // Only a bitmap about to be cached is scaled down. For example, 1280×720 with
        // thumbnailSize 160 gives the ratio min(0.125, 0.222) = 0.125 and a 160×90 thumbnail. The
        // source is recycled only when decoded here and when scaleBitmap returned a new instance.
        if (bitmap != null && needsCaching && (thumbnail = scaleBitmap(bitmap, thumbnailSize)) != bitmap && !thumbnail.isRecycled()){
            if (decoded){
                bitmap.recycle();
            }
        }
        else{
            // Used unscaled when the bitmap came from its own cache key or the thumbnail file,
            // when nothing loaded, or when scaling returned the same instance.
            thumbnail = bitmap;
        }

        // With saveToFile, the thumbnail is also written as a PNG to the cachedKey path, which the
        // disk check above reads on later calls.
        if (thumbnail != null && needsCaching){
            inputResult.cachedKey = inputResult.getThumbnailKey();
            cacheBitmap(inputResult.cachedKey, thumbnail);
            if (saveToFile){
                saveBitmap(inputResult.cachedKey, thumbnail, false);
            }
        }

        return thumbnail;
    }


    /**
     * Returns the bitmap cached under the resource's cache key when there is one; otherwise it
     * builds a frame-sized bitmap without caching it. Null context or resource, or a released
     * cache, give null.
     */
    public Bitmap renderBitmap(Context mContext, InputRes inputResult){
        if (inputResult == null || mContext == null) return null;

        if (released) return null;

        String path = inputResult.path;
        String key =  inputResult.getKey();

        String oriKey = inputResult.thumbnailPath;

        String targetKey = inputResult.getTargetKey();

        Bitmap bitmap = getBitmapForRes(inputResult);

        if(bitmap == null || bitmap.isRecycled()){
            // A solid-color placeholder at a tenth of the frame size: 720×720 gives 72×72. If one
            // side would round to 0, that side becomes 10 and the other keeps the aspect ratio:
            // 720×5 gives h = 10 and w = 720 * 10 / 5 = 1440.
            if(inputResult.type == 2){

                int w = maxWidth/10;
                int h = maxHeight/10;

                if (h == 0){
                    w = maxWidth * 10/maxHeight;
                    h = 10;
                }
                if (w == 0){
                    h = maxHeight * 10/maxWidth;
                    w = 10;
                }

                if (w == 0 || h == 0){
                    w = h = 1;
                }

                bitmap = Bitmap.createBitmap(w ,h, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);

                canvas.drawColor(inputResult.backgroundColor);

            }
            else{
                // When the target key equals the thumbnail path, the file at that path is reused
                // as is. Otherwise the thumbnail and preview entries are evicted from the memory
                // cache before the image is rebuilt from its source.
                if(targetKey.equals(oriKey)){
                    try{
                        if(new File(oriKey).exists()){
                            bitmap = BitmapFactory.decodeFile(oriKey);
                        }
                    }catch (Exception e){

                    }
                } else {
                    removeBitmap(oriKey);
                    removeBitmap(inputResult.previewPath);
                }

                if(bitmap == null || bitmap.isRecycled()){
                    // The original file is decoded directly only when the resource's key is its
                    // path. Otherwise, or if that decode fails, the image goes through the same
                    // video-frame or scaled-decode fallback as decodeBitmap.
                    if(key.equals(path)){
                        try{
                            if(new File(path).exists()){
                                bitmap = BitmapFactory.decodeFile(path);
                            }
                        }catch (Exception e){

                        }
                    }

                    if(bitmap == null || bitmap.isRecycled()){
                        if(inputResult.type == 0){
                            bitmap = getVideoFrame(inputResult.fileName, (int)inputResult.startTime2, (int)inputResult.endTime, true);
                        }
                        else{
                            int size = maxWidth>maxHeight?maxWidth:maxHeight;
                            bitmap = decodeScaledBitmap(mContext, inputResult.getImagePath(), inputResult.getRotation(), true, size);
                        }
                    }

                    // Border first, then color filter. Each step recycles its input only when it
                    // returns a distinct live bitmap, so a failed step leaves the previous bitmap
                    // in use.
                    if(bitmap != null && !bitmap.isRecycled()){
                        Bitmap bitmap2 = applyBorder(mContext, bitmap, inputResult, maxWidth, maxHeight, false);

                        if (bitmap2 != null && !bitmap2.isRecycled() && bitmap2 !=bitmap){
                            bitmap.recycle();
                            bitmap = bitmap2;
                        }
                    }

                    if(bitmap != null && !bitmap.isRecycled()){
                        Bitmap bitmap2 = applyFilter(mContext, bitmap, inputResult);

                        if (bitmap2 != null && !bitmap2.isRecycled() && bitmap2 !=bitmap){
                            bitmap.recycle();
                            bitmap = bitmap2;
                        }
                    }


                }
            }
        }

        return bitmap;
    }

    /**
     * Returns the input itself when there is no filter, the type is NOFILTER or processing fails,
     * so callers can test identity to learn whether a new bitmap was made.
     */
    public Bitmap applyFilter(Context mContext, Bitmap bitmap, InputRes inputResult){
        Bitmap bitmap2 = bitmap;

        if (bitmap != null && !bitmap.isRecycled() && inputResult != null && mContext != null){

            FilterConfig filterConfig = inputResult.getFilterConfig();


            System.currentTimeMillis();

            if (filterConfig != null && filterConfig.getFilterType() != GPUFilterType.NOFILTER){
                bitmap2 = FilterHelper.processBitmap(mContext, bitmap, filterConfig.getFilterType());
                if (bitmap2 == null || bitmap2.isRecycled()){
                    bitmap2 =bitmap;
                }
            }

            System.currentTimeMillis();


        }

        return bitmap2;
    }

    /**
     * When force is false and the file exists, it is decoded at full size with no scaling or
     * rotation. In every other case decodeAndScale fits it to size, even when the file is missing,
     * in which case the decode yields null.
     */
    public static Bitmap decodeScaledBitmap(Context mContext, String path, float rotation, boolean force, int size){
        if (TextUtils.isEmpty(path)) return null;

        Bitmap bitmap = null;

        if (!force && new File(path).exists()){
            try{
                bitmap = BitmapFactory.decodeFile(path);
            }catch (Exception e){
                e.printStackTrace();
                bitmap = null;
            }

        }
        else{
            bitmap = decodeAndScale(path, size, rotation);
        }

        return bitmap;
    }

    /**
     * decode the bitmap and subsequently scale the bitmap with size
     *
     * @param path     the file path
     * @param size     the image size after decoding
     * @param rotation the rotation angle
     * @return the newly created image
     */
    public static Bitmap decodeAndScale(String path, int size, float rotation) {

        // Example: 4000×3000 with size 720 gives a sample size of 6, which BitmapFactory rounds
        // down to the power of two 4, so the decode is 1000×750. The ratio min(0.72, 0.96) = 0.72
        // then scales it to 720×540. A smaller decode is scaled up: 400×300 becomes 720×540.
        Bitmap bm = decodeSampledFile(path, size, size);
        if (bm == null || bm.isRecycled()) return null;

        int width = bm.getWidth();
        int height = bm.getHeight();

        float widthRatio = (float) size / width;
        float heightRatio = (float) size / height;

        float ratio = heightRatio;

        if (widthRatio < heightRatio) {
            ratio = widthRatio;
        }

        // scale and rotate the decoded bitmap
        Bitmap rotatedBitmap;
        Matrix m = new Matrix();
        m.postScale(ratio, ratio);
        if (rotation != 0) {
            m.postRotate(rotation);
        }
        rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, m, true);

        // createBitmap can hand back its source when no transform is needed, so the intermediate
        // is recycled only when a new bitmap came back.
        if(bm != rotatedBitmap && bm!= null && !bm.isRecycled()){
            bm.recycle();
        }
        
        bm = rotatedBitmap;

        return bm;
    }

    /**
     * Fits bm inside size×size, scaling up as well as down, and never recycles bm. It may return
     * bm itself, which is why decodeBitmap compares identities before recycling.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int size){
        int width = bm.getWidth();
        int height = bm.getHeight();

        float widthRatio = (float) size / width;
        float heightRatio = (float) size / height;

        float ratio = heightRatio;

        if (widthRatio < heightRatio) {
            ratio = widthRatio;
        }

        Bitmap rotatedBitmap;
        Matrix m = new Matrix();
        m.postScale(ratio, ratio);
        rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, m, true);

        return rotatedBitmap;
    }

    /**
     * decode a bitmap and sample it with reqWidth and reqHeight
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        // The first pass reads only the dimensions, and the second decodes pixels at the sample
        // size chosen from them.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * calculate the insample size of a given bitmap options used for decoding
     * with reqWidth and reqHeight
     *
     * @return the sample size
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The larger rounded ratio wins. 1500×1000 with a 720×720 request gives round(2.08) = 2
        // and round(1.39) = 1, so 2, and the decode is 750×500. A failed bounds read reports -1
        // dimensions and gives 1.
        if (height > reqHeight || width > reqWidth) {
            final float widthRatio = (float) width / (float) reqWidth;
            final int heightRatio = Math.round((float) height / (float) reqHeight);

            inSampleSize = Math.round(widthRatio);
            if (heightRatio > inSampleSize) {
                inSampleSize = heightRatio;
            }
        }
        return inSampleSize;
    }
    
	/**
	 * Returns the input unchanged for a null or recycled bitmap, a null resource, or a target
	 * smaller than 10 in either side. Otherwise it optionally draws a border, then places the
	 * image into a w×h frame according to the resource's fill mode.
	 */
	public static Bitmap applyBorder(Context mContext, Bitmap bitmap, InputRes input, int w, int h, boolean recycle){
		if (bitmap == null || bitmap.isRecycled() || input == null || w<10 || h<10) return bitmap;

		Bitmap bitmap2 = bitmap;

		WBBorderRes borderRes = input.getBorder();

		if (borderRes != null && mContext != null) {

            int l,t,r,b;
            l=t = 0;
            r = bitmap.getWidth();
            b = bitmap.getHeight();

            Bitmap borderBitmap;

            // An IMAGE border uses the resource's own bitmap; any other type is rendered at the
            // bitmap's size. Both are stretched to the bitmap's exact width and height by the
            // matrix.
            if (borderRes.getBorderType() != null && borderRes.getBorderType() == WBBorderRes.BorderType.IMAGE){
                borderBitmap = borderRes.getImage();
            }
            else{
                borderBitmap = BorderRenderer.createBorderBitmap(mContext, r, b, borderRes, null);
            }

            Matrix matrix = new Matrix();
            matrix.postScale((float)r/borderBitmap.getWidth(), (float)b/borderBitmap.getHeight());

            Bitmap roundBitmap = Bitmap.createBitmap(r, b, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(roundBitmap);
            Rect localRect;

            // assign the border image on the bitmap
            bitmapCanvas.drawBitmap(borderBitmap, matrix, null);
            // The border bitmap is recycled right after drawing, including a bitmap returned by
            // borderRes.getImage().
            if (borderBitmap != null && !borderBitmap.isRecycled()){
                borderBitmap.recycle();
            }

            localRect = new Rect(l, t, l + (r - l), t + (b - t));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // With DST_ATOP, the border already on the canvas stays on top where it is opaque, the
            // photo shows where the border is transparent, and the result's alpha follows the
            // photo.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

            bitmapCanvas.drawBitmap(bitmap, null, localRect, paint);

            // The caller's bitmap is recycled only on request; the bordered copy replaces it for
            // the steps below.
            if (recycle){
                bitmap.recycle();  //recycle the old one
            }

            bitmap2 = roundBitmap;

		}

        // The rotation is brought into 0–359, and a quarter turn swaps the aspect ratio. The
        // values 90 and 270 are then exchanged before they reach applyGpuFilter.
        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();

        int rotation0 = input.rotation2;

        while (rotation0 < 0){
            rotation0 += 360;
        }

        int rotation = rotation0 % 360;
        float ratio = (float)width*1.0f/height;

        if (rotation == 90 || rotation == 270){
            ratio = (float)height*1.0f/width;
        }

        if (rotation == 90){
            rotation = 270;
        }
        else if (rotation == 270){
            rotation = 90;
        }

        int W = w;
        int H = h;

        float targetRatio = W*1.0f/H;

        int targetW, targetH;

        // Fits the rotated image inside w×h: a 1080×1920 image in 1280×720 has ratio 0.5625
        // against 1.78, so targetW = (int)(720 * 0.5625) = 405 and targetH = 720.
        if (ratio <= targetRatio){
            targetW = (int)(H *ratio) ;
            targetH = H;
        }
        else{
            targetW = W;
            targetH = (int)(targetW/ratio);
        }

        int blurRadius = input.blurSize;

        if (blurRadius <= 0) blurRadius = 1;

        int fillMode = input.mode;

        float left = 0.0f, top= 0.0f, relW = 1.0f, relH = 1.0f;

        // Relative bounds for the blur filters. In the example H equals targetH, so top = 0 and
        // relH = 1. Mode 3 gives left = (1280 - 405 + 2) / 2 / 1280 ≈ 0.343 and relW ≈ 0.657.
        // Modes above 3 divide by H instead: left ≈ 0.609 and relW = 1.778 - 0.609 ≈ 1.169.
        if (fillMode > 2){ // the blurred fill modes need the rect of the image inside the frame

            left = 0.0f;
            top = 0.0f;

            if (H != targetH){
                top = (H - targetH + 2) * 1.0f / 2.0f / H;
            }

            relH = 1.0f - top;

            if (input.mode > 3){
                if (W != targetW){
                    left = (W - targetW + 2) * 1.0f / 2.0f / H;
                }

                relW = targetRatio;
                relW -= left;
            }
            else{
                if (W != targetW){
                    left = (W - targetW + 2) * 1.0f / 2.0f / W;
                }

                relW = 1.0f;
                relW -= left;
            }
        }

        GPUImageFilter filter = new GPUImageFilter();
        Bitmap bmp = bitmap2;
        // Mode 1 fits inside on the background color, and mode 2 crops to fill on black. Modes 3
        // to 5 fit inside on black with a blur chain, or behave like mode 1 when blur is off. Any
        // other mode keeps the bitmap at its current size.
        switch (fillMode){

            case 1:{

                bmp = applyGpuFilter(bitmap2, filter, true, w, h, GPUImage.ScaleType.CENTER_INSIDE, rotation, input.flipHorizontal, input.flipVertical, input.backgroundColor);

                break;
            }

            case 2:{
                bmp = applyGpuFilter(bitmap2, filter, true, w, h, GPUImage.ScaleType.CENTER_CROP, rotation, input.flipHorizontal, input.flipVertical, Color.BLACK);
                break;
            }
            case 3:{

                if (!input.blurEnabled){
                    bmp = applyGpuFilter(bitmap2, filter, true, w, h, GPUImage.ScaleType.CENTER_INSIDE, rotation, input.flipHorizontal, input.flipVertical, input.backgroundColor);
                    break;
                }
                // The plain filter goes first in the group, followed by the two blur passes, which
                // share framebuffers and receive the same radius, scale and rect.
                GPUImageFilterGroup group = new GPUImageFilterGroup(new ArrayList<GPUImageFilter>());

                group.setSharedFramebuffers(true);


                GaussianBlurFilter2 gf = GaussianBlurFilter2.create(blurRadius);
                DirectionalGaussianBlurFilter df = DirectionalGaussianBlurFilter.create(blurRadius);
                gf.setBlurSize(1.5f);
                gf.setRect(left, top, relW, relH);

                df.setTexelScale(1.5f);
                df.setRect(left, top, relW, relH);

                group.addFilter(filter);
                group.addFilter(gf);
                group.addFilter(df);

                bmp = applyGpuFilter(bitmap2, group, true, w, h, GPUImage.ScaleType.CENTER_INSIDE, rotation, input.flipHorizontal, input.flipVertical, Color.BLACK);

                break;
            }

            case 4:
            case 5:{
                if (!input.blurEnabled){
                    bmp = applyGpuFilter(bitmap2, filter, true, w, h, GPUImage.ScaleType.CENTER_INSIDE, rotation, input.flipHorizontal, input.flipVertical, input.backgroundColor);
                    break;
                }
                GPUImageFilterGroup group = new GPUImageFilterGroup(new ArrayList<GPUImageFilter>());

                group.setSharedFramebuffers(true);


                GaussianBlurSizeFilter sizeFlt = GaussianBlurSizeFilter.createForRadius(blurRadius);
                GaussianBlurRectFadeFilter fadeFlt = GaussianBlurRectFadeFilter.createForRadius(blurRadius);
                sizeFlt.setScale(1.5f);
                sizeFlt.setTexelOffsetAndRect(left, top, relW, relH);
                fadeFlt.setScale(1.5f);
                fadeFlt.setTexelOffsetAndRect(left, top, relW,relH);

                group.addFilter(filter);
                group.addFilter(sizeFlt);
                group.addFilter(fadeFlt);

                bmp = applyGpuFilter(bitmap2, group, true, w, h, GPUImage.ScaleType.CENTER_INSIDE, rotation, input.flipHorizontal, input.flipVertical, Color.BLACK);

                break;
            }

            default:
            {
                break;
            }

        }

        // A new frame replaces the current bitmap. Without recycle, the current bitmap is recycled
        // only if it is the bordered copy made here, never the caller's bitmap.
        if (bmp != null && !bmp.isRecycled() && bmp !=bitmap2){
            if (recycle){
                bitmap2.recycle();  //recycle the old one
            }
            else if (bitmap2 != bitmap){
                bitmap2.recycle();
            }

            bitmap2 = bmp;
        }


		return bitmap2;
	}

    /**
     * Draws the bitmap offscreen into a new w×h bitmap through the filter. The background takes
     * the color's RGB channels scaled to 0–1 with alpha 1. Degrees other than 90, 180 and 270 mean
     * no rotation, and the renderer receives the negation of vflip. After a failure the partial
     * result is returned, or the input if there is none.
     */
    public static Bitmap applyGpuFilter(Bitmap bitmap, GPUImageFilter filter, boolean recycle, int w, int h, GPUImage.ScaleType scaleType, int degree, boolean hflip, boolean vflip, int bkColor){
        if (filter == null || bitmap == null || bitmap.isRecycled()) return bitmap;

        Bitmap bitmap2 = null;
        VideoFilterRenderer group = null;
        FrameBuffer frameBuffer = null;

        try{

            group = new VideoFilterRenderer(null, filter, bitmap.getWidth(), bitmap.getHeight(), w, h);
            group.setBackgroundColor(Color.red(bkColor)*1.0f/255, Color.green(bkColor)*1.0f/255, Color.blue(bkColor)*1.0f/255, 1f);
            group.setOffscreen(true);
            group.setImageBitmap(bitmap, false);
            group.setScaleType(scaleType);
            Rotation r = Rotation.NORMAL;

            if (degree == 90){
                r = Rotation.ROTATION_90;
            }
            else if (degree == 180){
                r = Rotation.ROTATION_180;
            }
            else if (degree == 270){
                r = Rotation.ROTATION_270;
            }

            group.setRotation(r, hflip, !vflip);

            frameBuffer = new FrameBuffer(w, h);


            frameBuffer.setRenderer(group);

            bitmap2 = frameBuffer.getBitmap();

            group.destroy();

            frameBuffer.destroy();


            // The filter is destroyed only when recycle is true; otherwise it stays usable by the
            // caller.
            if (!recycle){
                return bitmap2;
            }

            group = null;
            frameBuffer = null;

            filter.destroy();
            return bitmap2;
        }catch (Throwable e){
            try{
                if (recycle){
                    filter.destroy();
                }
                if (group != null){
                    group.destroy();
                }
                if (frameBuffer != null){
                    frameBuffer.destroy();
                }
            }catch (Throwable tt){

            }
        }

        return bitmap2 != null ? bitmap2 : bitmap;
    }


    /**
     * The longest side a thumbnail from decodeBitmap can have, in pixels.
     */
    int thumbnailSize = 160;

    /**
     * Unlike loadBitmap, this looks up the thumbnail key and marks the request high priority and
     * prefetch. Once release has cleared the queue, it calls back with three nulls at once.
     */
    public Bitmap loadBitmapPriority(Context mContext, InputRes inputResult, ImageRequest.Callback2 _callback ){
        if (inputResult == null || pendingRequests == null){
            if (_callback != null){
                _callback.onLoaded(null, null, null);
            }
            return null;
        }


        Bitmap bitmap = null;

        String key =  inputResult.getThumbnailKey();

        if(key != null){
            bitmap = getCachedBitmap(key);
        }

        if (bitmap != null && !bitmap.isRecycled()){
            if (_callback != null){
                _callback.onLoaded(bitmap, inputResult, inputResult.getKey());
            }
        }
        else{
            ImageRequest request = new ImageRequest(mContext, inputResult, _callback);
            request.setPrefetch(true);
            request.highPriority = true;
            enqueueRequest(request);
        }

        return bitmap;
    }


    /**
     * The points are milliseconds, and getFrameAtTime takes microseconds, hence pos * 1000;
     * OPTION_PREVIOUS_SYNC returns the sync frame at or before that time. With forCache, inPoint
     * is clamped to [0, duration]: an inPoint of 5000 with a 3000 ms duration reads at 3,000,000
     * µs. Otherwise a negative outPoint or one within the duration reads at 0, and any other
     * outPoint reads at the end.
     */
    public Bitmap getVideoFrame(String path, int inPoint, int outPoint, boolean forCache){
            Bitmap bmp = null;
            if (path == null) return bmp;
            try{
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                retriever.setDataSource(path);
                String sDur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                int duration = 0;
                if (sDur != null){
                    duration = Integer.parseInt(sDur);
                }

                // A missing or zero duration returns null without reading any frame.
                if(duration <= 0) return bmp;

                String sRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                int rotation = 0;
                if (sRotation != null){
                    rotation = Integer.parseInt(sRotation);
                }

                int pos = 0;

                if(forCache){
                    if (inPoint >= 0){
                        pos = inPoint;
                    }

                    if (pos > duration){
                        pos = duration;
                    }
                } else {

                    if (outPoint != -1 && outPoint <= duration){
                        pos = 0;
                    } else {
                        pos = duration;
                    }

                    if (outPoint < 0){
                        pos = 0;
                    }
                }


                bmp = retriever.getFrameAtTime(pos*1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                retriever.release();


            }catch (Exception ex){
                ex.printStackTrace();
            }

            return bmp;
    }



    /**
     * fullpath must contain a separator, since the directory is everything before the last one.
     * Missing directories are created, and an existing file is deleted before writing. PNG is
     * lossless, so the quality argument of 100 has no effect. The bitmap is recycled only after a
     * successful write when recycle is set.
     */
    public final void saveBitmap(String fullpath, Bitmap bitmap, boolean recycle){

        if (TextUtils.isEmpty(fullpath)) return ;
        if (bitmap == null || bitmap.isRecycled()) return;

        //save file

        String path = fullpath.substring(0, fullpath.lastIndexOf(File.separator));

        try{
            File destDir = new File(path);

            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            else{
                File f = new File(fullpath);

                if (f.exists()){
                    f.delete();
                }
            }
        }
        catch (Exception e){
        }

        try{

            if (bitmap != null && !bitmap.isRecycled()){
                ByteArrayOutputStream os = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

                byte[] data = os.toByteArray();
                int bytesRead = data.length;

                FileOutputStream out = new FileOutputStream(fullpath);
                out.write(data, 0, bytesRead);
                out.close();
                os.close();

                if (recycle){
                    bitmap.recycle();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return;

    }

}
