/*
 * Builds a GPU filter from a filter type through GPUFilterFactory and runs it over a source
 * bitmap. It runs either directly through FilterBitmapHelper or in the background through
 * AsyncFilterTask, then frees the filter's bitmaps with FilterBitmapHelper.recycleFilterBitmap.
 * The synchronous path returns the result. The asynchronous path hands the result to a listener
 * wrapped in FilterCallback, which releases the filter before passing the bitmap on. The lastTime
 * flag travels unchanged from the public overloads to recycleFilterBitmap, and the overloads
 * without it pass true.
 */
package org.ixvoro.instafilter;

import android.content.Context;
import android.graphics.Bitmap;

import org.ixvoro.sys.async.listener.OnBitmapResultListener;
import org.ixvoro.sys.filter.gpu.AsyncFilterTask;
import org.ixvoro.sys.filter.gpu.FilterBitmapHelper;
import org.ixvoro.sys.filter.gpu.GPUFilterFactory;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * 辅助生成按指定滤镜过滤过的图片
 */
public class FilterHelper implements Tag {

    public static Bitmap processBitmap(Context context, Bitmap src, GPUFilterType filterType) {
        GPUImageFilter filter = FilterHelper.createFilter(context, filterType);
        Bitmap result = FilterHelper.applyFilter(src, filter);

        releaseFilter(filter);

        return result;
    }

    /**
     * 异步的处理Bitmap
     *
     * @param context    上下文
     * @param src        源图
     * @param filterType 滤镜类型
     * @param callback   回调函数
     */
    public static void processBitmapAsync(Context context, Bitmap src, GPUFilterType filterType, OnBitmapResultListener callback) {
        GPUImageFilter filter = FilterHelper.createFilter(context, filterType);
        // The filter is not released here; FilterCallback releases it once the background result
        // is delivered.
        applyFilterAsync(src, filter, callback);
    }

    public static Bitmap applyFilter(Bitmap src, GPUImageFilter filter) {
        return applyFilterAndRelease(src, filter, true);
    }

    /**
     * The filter runs first and is released afterwards, so the result is taken before the filter's
     * bitmaps are recycled.
     */
    public static Bitmap applyFilterAndRelease(Bitmap src, GPUImageFilter filter, boolean lastTime) {
        Bitmap result = FilterBitmapHelper.applyFilter(src, filter);
        releaseFilter(filter, lastTime);

        return result;
    }

    public static void applyFilterAsync(Bitmap src, GPUImageFilter filter, OnBitmapResultListener callback) {
        AsyncFilterTask.applyFilterAndRelease(src, filter, new FilterCallback(filter, callback));
        FilterHelper helper = new FilterHelper();
        helper.setUp();
        helper.tearDown();
    }

    public static GPUImageFilter createFilter(Context context, GPUFilterType filterType) {
        return GPUFilterFactory.createFilter(context, filterType);
    }


    public static void releaseFilter(GPUImageFilter filter) {
        releaseFilter(filter, true);
    }

    public static void releaseFilter(GPUImageFilter filter, boolean lastTime) {
        FilterBitmapHelper.recycleFilterBitmap(filter, lastTime);
    }


    public void setUp() {
    }

    public void tearDown() {
    }
}
