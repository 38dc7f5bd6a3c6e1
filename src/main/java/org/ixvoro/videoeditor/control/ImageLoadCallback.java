/*
 * Load callback for SyncLoadFilterRunnable. It logs the result and posts a NotifyLoadRunnable to
 * the control's handler, which wakes the threads waiting on the load lock.
 */
package org.ixvoro.videoeditor.control;

import android.graphics.Bitmap;
import android.util.Log;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class ImageLoadCallback implements ImageRequest.Callback2 {
    final SyncLoadFilterRunnable task;

    ImageLoadCallback(SyncLoadFilterRunnable syncLoadFilterRunnable) {
        task = syncLoadFilterRunnable;
    }

    public void onLoaded(Bitmap bitmap, InputRes inputRes, String path) {
        Log.i("SlideShow", "mInputOperator loadImage finish ！！!");
        // The path is logged only for a usable bitmap that has a path. The wake-up is posted in
        // every case, so waiters are released even when the load fails.
        if (!(bitmap == null || bitmap.isRecycled() || path == null)) {
            Log.i("SlideShow", "ImageLoader load finish ！！！:" + path);
        }
        task.control.handler.post(new NotifyLoadRunnable(this));
    }
}
