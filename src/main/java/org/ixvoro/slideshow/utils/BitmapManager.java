/*
 * Process-wide bitmap loader and cache reached through getInstance. loadBitmap and
 * loadBitmapFromPath answer from the LRU cache at once, or queue an ImageRequest in
 * pendingRequests. dispatchRequests submits as many requests as there are idle threads, each as a
 * BitmapLoadTask. Each task's LoadHandler then calls onRequestFinished, which drops the request
 * and dispatches more before the caller's callback runs. The task uses createThumbnail and
 * applyFilter, and cacheBitmap keeps one bitmap per key. release shuts the pool, empties the cache
 * and queues, and clears the singleton.
 */
package org.ixvoro.slideshow.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.collection.LruCache;

import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.border.BorderRenderer;
import org.ixvoro.slideshow.border.WBBorderRes;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.slideshow.useless.IUtil;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.effect.image.blur.BitmapBlur;
import org.ixvoro.sys.filter.gpu.GPUFilterType;

public class BitmapManager implements IUtil {
    private static BitmapManager instance = new BitmapManager();
    /**
     * Delivers a finished task's bitmap on the thread whose Looper was current when submitRequest
     * built it; the manager is held weakly so a queued message does not by itself keep it
     * reachable.
     */
    static class LoadHandler extends Handler{

        private final WeakReference<BitmapManager> managerRef;
        private ImageRequest request;
        public LoadHandler(BitmapManager m, ImageRequest r){
            managerRef = new WeakReference<>(m);
            request = r;
        }

        @Override
        public void handleMessage(Message msg) {
            if(request==null){
                return;
            }
            BitmapManager m = managerRef.get();
            if(m!=null){
                // Queue bookkeeping runs before the user callback, so the next requests are
                // dispatched even if onLoaded throws.
                m.onRequestFinished(request);
            }
            if(request.getCallback()!=null) {
                VideoImageRes res = request.getRes();
                // Resource requests report their data path and plain requests their own path, the
                // same keys the results were cached under.
                if(res!=null){
                    request.getCallback().onLoaded((Bitmap) msg.obj, request.getRes(), res.getDataPath());
                }else{
                    request.getCallback().onLoaded((Bitmap) msg.obj, null,  request.getPath());
                }

            }
        }
    }
    /**
     * This is null if construction failed or after release, and the cache methods below check for
     * that.
     */
    private LruCache<String, Bitmap> cache = null;
    private boolean released = false;
    private ThreadPoolExecutor executor = null;

    /**
     * A request leaves this list only in onRequestFinished, so dispatchRequests submits from the
     * head and relies on loadingRequests to skip the ones already running.
     */
    private ArrayList<ImageRequest> pendingRequests = new ArrayList<>();
    /**
     * This is package-private so BitmapLoadTask can add itself when it starts and remove itself
     * before posting.
     */
    ArrayList<ImageRequest> loadingRequests = new ArrayList<>();


    /**
     * Set on dispatch and cleared when the pending list drains; while it is set, enqueueRequest
     * only appends and finishing tasks do the dispatching.
     */
    private boolean dispatching=false;

  /**
   * Size handed to BitmapLoader.loadFromPath and the side of the square canvas used for blurred
   * backgrounds.
   */
  private int targetSize = VideoParam.VIDEO_WIDTH;

    private int limit = 50;

    private BitmapManager() {

        int totalCpuCount = Runtime.getRuntime().availableProcessors();
        // There are at least four threads, e.g. 2 cores gives 4 and 8 cores gives 8.
        int nThread = totalCpuCount < 4 ? 4 : totalCpuCount;
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(nThread);


        // The cache gets a quarter of the max heap in kilobytes, e.g. a 256 MB heap (262144 KB)
        // gives 65536, the same unit as BitmapLruCache.sizeOf.
        int memLimit = (int) (Runtime.getRuntime().maxMemory() / (1024))/4;
        try {
            cache = new BitmapLruCache(this, memLimit);
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void dispatchRequests(){
        dispatching = true;
        // With every thread busy nothing is submitted; a finishing task dispatches again through
        // onRequestFinished.
        if (executor.getActiveCount() >= executor.getCorePoolSize()) {
            return;
        }

        int avaliRunnerCount=executor.getCorePoolSize()-executor.getActiveCount();

        synchronized (pendingRequests) {
            // With no task active, entries left in loadingRequests are cleared so submitRequest
            // does not skip their requests.
            if (executor.getActiveCount() == 0) {
                loadingRequests.clear();
            }

            // Submits from the front up to the number of idle threads, e.g. 4 idle threads and 6
            // pending submit the first 4.
            if(pendingRequests.size()<avaliRunnerCount){
                for(ImageRequest r:pendingRequests){
                    submitRequest(r);
                }
            }else{
                for(int i=0;i<avaliRunnerCount;i++){
                    if(i>=pendingRequests.size()){
                        break;
                    }
                    submitRequest(pendingRequests.get(i));
                }
            }
        }

    }

    public boolean isReleased(){
        return released;
    }

    public void release(){
        if(released){
            return;
        }

        // The flag is set first so isReleased reports true during teardown; tasks still running
        // see the nulled fields below and rely on their null checks.
        released = true;
        if(executor!=null){

            try
            {
                executor.shutdownNow();
            } catch (Exception e)
            {
                e.printStackTrace();
            }finally{
                executor=null;
            }

        }

        if(cache!=null){
            cache.evictAll();
            cache = null;
        }

        if(pendingRequests!=null){
            pendingRequests.clear();
            pendingRequests = null;
        }

        if(loadingRequests!=null){
            loadingRequests.clear();
            loadingRequests = null;
        }

        // A later getInstance builds a new manager, while holders of this one keep an object whose
        // executor, cache and queues are null.
        instance = null;
    }

    private void submitRequest(ImageRequest request) {
        if(request==null){
            return;
        }
        // A request equal to a running one (same media item or path, see ImageRequest.equals) is
        // not started twice.
        if(loadingRequests.contains(request)){
            return;
        }
        try{

            LoadHandler handler = new LoadHandler(this, request);
            executor.execute(new BitmapLoadTask(this, request, handler));
        }catch (Exception e){
            // If execute fails, e.g. it is rejected after shutdown, the callback gets nulls right
            // away instead of through the handler.
            e.printStackTrace();
            if(request.getCallback()!=null){
                request.getCallback().onLoaded(null, null,null);
            }

        }

    }

    public static BitmapManager getInstance() {
        if(instance==null){
            instance = new BitmapManager();
        }
        return instance;
    }

    public void putBitmap(String key, Bitmap value) {
        // Null keys, null values and recycled bitmaps are ignored.
        if (key != null && value != null && !value.isRecycled()) {
            cacheBitmap(key, value);
        }

    }

    final void cacheBitmap(String key, Bitmap value) {
        // Putting the same object again does nothing. A different bitmap replaces the entry and
        // the old one is recycled, so a bitmap taken from the cache must not be used after its key
        // is overwritten.
        Bitmap b = getCachedBitmap(key);
        boolean needCacheNewValue = key != null
                && (b == null || b.isRecycled() || b != value) && value != null;
        if (!needCacheNewValue) {
            return;
        }
        if(cache==null){
            return;
        }
        synchronized (cache) {
            cache.put(key, value);
        }
        if (b != null && b != value) {
            b.recycle();
        }

    }

    /**
     * A recycled entry comes back as null, so callers treat it as a miss.
     */
    public Bitmap getBitmap(String key) {
        Bitmap b = getCachedBitmap(key);
        if (b != null && b.isRecycled()) {
            b = null;
        }
        return b;
    }

    /**
     * On a hit, returns the cached bitmap and calls the callback at once. On a miss, returns null
     * and queues a load whose callback comes later through LoadHandler. A null res calls back with
     * nulls.
     */
    @SuppressLint("HandlerLeak")
    public Bitmap loadBitmap(Context c, final VideoImageRes res,
                             final ImageRequest.ImageCallback callback, boolean createIcon) {
        if (res == null) {
            if(callback!=null){
                callback.onLoaded(null, null, null);
            }
            return null;
        }
        ImageRequest request = new ImageRequest(c, res, callback);
        request.setCreateIcon(createIcon);

        Bitmap value = null;
        String key = res.getDataPath();

        if (key != null) {

            // With an active filter only the filtered key counts as a hit, so a cached unfiltered
            // bitmap still leads to a queued load that refilters.
            if (res.getFilter() != null && res.getFilter().getFilterType() != GPUFilterType.NOFILTER) {
                String finalTarget = res.getFilterPath();
                if (finalTarget != null) {
                    value = getCachedBitmap(finalTarget);
                }

            } else {
                value = getCachedBitmap(key);

            }
        }

        if (value == null||value.isRecycled()) {

            enqueueRequest(request);
        } else {
            if(callback!=null)
                callback.onLoaded(value, res, res.getDataPath());
        }
        return value;

    }

    /**
     * Null or empty keys miss. A hit is removed and put back under the cache lock, which keeps it
     * at the recent end of the LRU order.
     */
    private Bitmap getCachedBitmap(final String key) {
        Bitmap value = null;
        if (key != null && !"".equalsIgnoreCase(key)) {
            if(cache==null){
                return null;
            }
            synchronized (cache) {
                value = cache.get(key);
                if (value != null) {
                    cache.remove(key);
                    cache.put(key, value);
                }
            }
        }
        return value;
    }


    /**
     * Runs on the handler thread after each task. It removes the request by equals, then
     * dispatches the next requests or clears dispatching so the next enqueue starts dispatch
     * itself.
     */
    private void onRequestFinished(ImageRequest request) {
        if(request == null){
            return;
        }
        if(pendingRequests==null){
            return;
        }
        synchronized (pendingRequests) {
            if (request != null) {
                pendingRequests.remove(request);
            }
            if (pendingRequests.size() > 0) {
                dispatchRequests();
            } else {
                dispatching = false;
            }
        }
    }

    /**
     * Same hit-or-queue rule as loadBitmap, keyed by the raw path; a null path returns null
     * without calling back.
     */
    public Bitmap loadBitmapFromPath(Context c, final String path,
                                     boolean fromAssets, final ImageRequest.ImageCallback callback,
                                     boolean createIcon) {
        if (path == null) {
            return null;
        }

        ImageRequest request = new ImageRequest(c, path, fromAssets, callback);
        request.setCreateIcon(createIcon);
        Bitmap value = null;

        value = getCachedBitmap(path);


        if (value == null||value.isRecycled()) {

            enqueueRequest(request);
        } else {
            if(callback!=null){
                callback.onLoaded(value, null, path);
            }

        }
        return value;

    }

    private void enqueueRequest(ImageRequest request){
        if(request==null){
            return;
        }
        if(pendingRequests==null){
            return;
        }
        // A request with neither a path nor a source path is dropped without any callback.
        String key= request.getPath();
        if(key==null){
            key = request.getSourcePath();
            if(key==null){
                return;
            }
        }

        if(TextUtils.isEmpty(key)){
            return;
        }

        synchronized (pendingRequests){
            int idx = pendingRequests.indexOf(request);
            if(idx>=0){
                ImageRequest exist = pendingRequests.get(idx);
                if(exist!=null){
                    // keep the queued request's callback if the newer request has none
                    if(request.getCallback()==null&&exist.getCallback()!=null){
                        // The newer request replaces this one just below, so this callback is
                        // carried over to it.
                        request.setCallback(exist.getCallback());
                    }
                }
            }
            // Remove-then-add moves an equal request to the end instead of duplicating it, so a
            // repeated request waits behind the others.
            pendingRequests.remove(request);

            pendingRequests.add(request);
        }
        // Only the first enqueue after the queue drained starts dispatch; later ones wait for
        // onRequestFinished.
        if(!dispatching)
            dispatchRequests();
    }

    @Override
    public void iua() {

    }

    @Override
    public void iub() {

    }

    @Override
    public void iuc() {

    }

    /**
     * An existing icon file is decoded and returned as is. Otherwise the media file is loaded at
     * targetSize, rotated and masked by its border. With blur on, a non-square result is centred
     * on a square over a blurred or plain background. A null media path or a load failure returns
     * null, and each replaced intermediate bitmap is recycled.
     */
    public Bitmap createThumbnail(Context c, VideoImageRes res) {
        if (res == null) {
            return null;
        }
        String thumb = res.getIconPath();
        if (thumb != null && new File(thumb).exists()) {
            try {
                return BitmapFactory.decodeFile(thumb);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        String path = res.getMediaPath();

        // This value is passed to setRotate as degrees; 0 skips rotation.
        int degree = res.getMediaType();

        Bitmap origin;
        if (path != null) {
            try {
                origin = BitmapLoader.loadFromPath(path, targetSize);
                if (degree != 0) {

                    Matrix matrix = new Matrix();
                    int w = origin.getWidth();
                    int h = origin.getHeight();
                    matrix.setRotate(degree);
                    // createBitmap may return the source itself, so the original is recycled only
                    // when a new object came back.
                    Bitmap rotated = Bitmap.createBitmap(origin, 0, 0, w, h, matrix, true);
                    if (origin != rotated) {
                        if (origin != null && !origin.isRecycled()) {
                            origin.recycle();
                        }

                    }
                    origin = rotated;
                }
            } catch (Exception exc) {

                return null;
            }

            WBBorderRes border = res.getBorder();
            if (border != null) {

                Bitmap bmp;
                // An IMAGE border uses its stored image, and other types are rendered at the
                // photo's size. The border is drawn first; DST_ATOP then shows the photo where the
                // border is transparent and keeps the border's opaque parts on top.
                if(border.getBorderType()!=null&& border.getBorderType()== WBBorderRes.BorderType.IMAGE){
                    bmp = border.getImage();
                }else{
                    bmp = BorderRenderer.createBorderBitmap(c, origin.getWidth(), origin.getHeight(), border, null);
                }

                Matrix m = new Matrix();

                // The scale fits the border to the photo, e.g. a 500x500 border on a 1000x750
                // photo scales by 2 and 1.5.
                m.postScale((float) origin.getWidth()/bmp.getWidth(), (float) origin.getHeight()/bmp.getHeight());  //长和宽放大缩小的比例
                Bitmap mask = Bitmap.createBitmap( origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas maskCanvas = new Canvas(mask);
                maskCanvas.drawBitmap(bmp, m, null);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                Rect destRect = new Rect(0, 0, origin.getWidth(), origin.getHeight());
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                maskCanvas.drawBitmap(origin, null, destRect, p);
                origin.recycle();
                origin = mask;
            }

            if (res.isBlurEnabled()) {

                if (origin != null && !origin.isRecycled()) {
                    // Only a non-square image gets padded; a square one is returned as loaded even
                    // with blur on.
                    if (origin.getHeight() != origin.getWidth()) {
                        Bitmap square = Bitmap.createBitmap(targetSize,
                                targetSize, Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(square);

                        if (res.isUseCache())
                        {

                            // The blur works on a copy at most 200 px per side that is later
                            // stretched, e.g. with a targetSize of 720 it is scaled 3.6 times.
                            int w = 200;
                            if (square.getWidth() < w)
                            {
                                w = square.getWidth();
                            }
                            if (square.getHeight() < w)
                            {
                                w = square.getHeight();
                            }
                            Bitmap cb = Bitmap.createBitmap(w, w,
                                    Bitmap.Config.ARGB_8888);

                            Canvas mCanvasBaby = new Canvas(cb);
                            Rect dst1 = new Rect(0,
                                    (origin.getHeight() - origin.getWidth()) / 2,
                                    origin.getWidth(), origin.getHeight()
                                    - (origin.getWidth() / 2));
                            Rect src1;
                            // A landscape image takes a horizontal centre slice and a portrait one
                            // a vertical slice, drawn into the w×w bitmap.
                            if (origin.getWidth() > origin.getHeight()) {
                                src1 = new Rect((origin.getWidth() - origin.getHeight()) / 2, 0, origin.getWidth() - (origin.getHeight() / 2),
                                        origin.getHeight());
                            } else {
                                src1 = dst1;
                            }
                            Rect dst2 = new Rect(0, 0, w, w);
                            mCanvasBaby.drawBitmap(origin, src1,
                                    dst2, null);

                            long begin = System.currentTimeMillis();

                            Bitmap blur = BitmapBlur
                                    .blur(cb, 16, true);

                            long end = System.currentTimeMillis();

                            if (blur != null && !blur.isRecycled())
                            {

                                Rect dst3 = new Rect(0, 0, w, w);
                                Rect src3 = new Rect(0, 0, targetSize, targetSize);
                                // The blurred w×w bitmap is stretched over the whole square canvas
                                // as the background.
                                canvas.drawBitmap(blur, dst3, src3, null);
                                blur.recycle();
                            }
                        } else
                        {
                            // Without the cache option the background is the resource's solid
                            // colour.
                            canvas.drawColor(res.getBackgroundColor());
                        }

                        // The photo is centred at its own size, e.g. a 720x480 image on a 720
                        // square lands at (0,120).
                        canvas.drawBitmap(origin, (targetSize - origin.getWidth() )/2, (targetSize - origin.getHeight())/2, null);
                        if (origin != null && !origin.isRecycled()) {
                            origin.recycle();
                        }
                        origin = square;
                    }
                }
            }

        } else {
            return null;
        }
        return origin;
    }

    /**
     * Returns the input for a null or recycled bitmap, a null resource, no filter, NOFILTER or a
     * failed filter; otherwise returns FilterHelper's new bitmap.
     */
    public Bitmap applyFilter(Context c, Bitmap origin, VideoImageRes res) {

        FilterConfig filter = null;
        if (origin != null && !origin.isRecycled() && res != null) {
            filter = res.getFilter();
        }else{
            return origin;
        }

        if (filter != null && filter.getFilterType() != GPUFilterType.NOFILTER) {

            long begin = System.currentTimeMillis();
            Bitmap filterBmp = FilterHelper.processBitmap(c, origin, filter.getFilterType());
            long end = System.currentTimeMillis();
            if (filterBmp == null || filterBmp.isRecycled()) {
                filterBmp = origin;
            }
            return filterBmp;
        } else {
            return origin;
        }
    }
}
