package org.ixvoro.sys.filter.gpu;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.ixvoro.sys.async.listener.OnBitmapResultListener;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Runs a filter over a bitmap on a worker thread and hands the result to the listener on the main
 * thread.
 */
public class AsyncFilterTask implements FilterUtilities {

    /**
     * Filters src off the main thread with FilterBitmapHelper (which destroys the filter when done)
     * and delivers the result on the main looper.
     */
    public static void applyFilterAndRelease(final Bitmap src, final GPUImageFilter filter, final OnBitmapResultListener listener) {
        // Bound to the main looper, so the listener runs on the UI thread whichever thread calls
        // this.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Starts a new plain thread on every call. Nothing limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = FilterBitmapHelper.applyFilter(src, filter);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the filter still runs and the result is dropped.
                        // The result is passed on even if it is null.
                        if (listener != null) {
                            listener.onBitmapResult(result);
                        }
                    }
                });
            }
        }, "AsyncFilterTask").start();
    }
}
