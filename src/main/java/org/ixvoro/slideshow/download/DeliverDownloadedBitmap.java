/*
 * Posted by DownloadAndDecodeTask to the loader's main handler. Hands the freshly decoded bitmap,
 * possibly null, to the task's callback if it has one.
 */
package org.ixvoro.slideshow.download;

import android.graphics.Bitmap;

class DeliverDownloadedBitmap implements Runnable {

    final DownloadAndDecodeTask task;
    final Bitmap bitmap;

    DeliverDownloadedBitmap(DownloadAndDecodeTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    public void run() {
        AsyncImageLoader.BitmapLoadCallback callback = task.callback;
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }


}
