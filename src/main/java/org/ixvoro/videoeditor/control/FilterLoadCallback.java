/*
 * Load callback for LoadFilterRunnable. It ignores the loaded result and posts a
 * NotifyFilterRunnable to the control's handler, which wakes the threads waiting on the load lock.
 */
package org.ixvoro.videoeditor.control;

import android.graphics.Bitmap;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class FilterLoadCallback implements ImageRequest.Callback2 {
    final LoadFilterRunnable holder;

    FilterLoadCallback(LoadFilterRunnable loadFilterRunnable) {
        holder = loadFilterRunnable;
    }

    public void onLoaded(Bitmap bitmap, InputRes inputRes, String path) {
        holder.control.handler.post(new NotifyFilterRunnable(this));
    }
}
