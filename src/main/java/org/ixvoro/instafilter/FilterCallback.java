/*
 * Wraps a caller's result listener for an asynchronous filter run. When the bitmap arrives, the
 * filter's resources are released through FilterHelper.releaseFilter, and only then is the result
 * handed to the wrapped listener.
 */
package org.ixvoro.instafilter;

import android.graphics.Bitmap;

import org.ixvoro.sys.async.listener.OnBitmapResultListener;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

final class FilterCallback implements OnBitmapResultListener {

    final GPUImageFilter filter;
    final OnBitmapResultListener callback;

    FilterCallback(GPUImageFilter filter, OnBitmapResultListener callback) {
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public void onBitmapResult(Bitmap result) {
        FilterHelper.releaseFilter(filter);
        callback.onBitmapResult(result);
    }
}
