/*
 * Runs on the loader's main handler and passes the decoded bitmap, which may be null, to the
 * task's callback when one was given.
 */
package org.ixvoro.slideshow.download;

import android.graphics.Bitmap;

class DeliverDecodedBitmap implements Runnable {

    final DecodeLocalFileTask task;
    final Bitmap bitmap;

    DeliverDecodedBitmap(DecodeLocalFileTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    public void run() {
        if (task.callback != null) {
            task.callback.onBitmapLoaded(bitmap);
        }
    }


}
