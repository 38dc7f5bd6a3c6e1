package org.ixvoro.instafilter.resource;

import android.graphics.Bitmap;

import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.sys.async.listener.OnBitmapResultListener;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.resource.BitmapCallback;
import org.ixvoro.sys.resource.WBImageRes;

/**
 * One entry of a filter list: its GPUFilterType, its label, and an icon. An icon of type FILTERED
 * is the source picture (setSrcBitmap, or else the icon file) shown through the entry's own
 * filter.
 */
public class FilterConfig extends WBImageRes {
    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    private Bitmap srcBitmap;

    public GPUFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    /** The picture that a FILTERED icon shows through the filter; it stays the caller's. */
    public void setSrcBitmap(Bitmap bitmap) {
        this.srcBitmap = bitmap;
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    /** A new filter of this entry's type. */
    public GPUImageFilter createFilter() {
        return FilterHelper.createFilter(getContext(), filterType);
    }

    /**
     * A FILTERED icon is filtered on a worker thread and delivered on the main thread (a copy of
     * the source, so the source is never recycled); without a filter (NOFILTER) a copy of the source
     * comes back at once. Other icon types load as the base class does.
     */
    @Override
    public void getAsyncIconBitmap(final BitmapCallback callback) {
        if (iconType != LocationType.FILTERED) {
            super.getAsyncIconBitmap(callback);
            return;
        }
        Bitmap source = srcBitmap;
        if (source == null || source.isRecycled()) {
            LocationType original = iconType;
            iconType = imageType != null ? imageType : LocationType.ASSERT;
            source = super.getIconBitmap();
            iconType = original;
        }
        Bitmap input = source != null && source == srcBitmap ? source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false) : source;
        if (source == null || filterType == null || filterType == GPUFilterType.NOFILTER) {
            if (callback != null) {
                callback.onBitmapLoaded(input);
            }
            return;
        }
        FilterHelper.processBitmapAsync(getContext(), input, filterType, new OnBitmapResultListener() {
            @Override
            public void onBitmapResult(Bitmap result) {
                if (callback != null) {
                    callback.onBitmapLoaded(result);
                }
            }
        });
    }
}
