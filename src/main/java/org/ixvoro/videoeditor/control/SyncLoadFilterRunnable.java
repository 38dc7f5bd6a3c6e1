/*
 * Logs which resource is about to load, then asks the slide manager to load its bitmap. On
 * completion, ImageLoadCallback posts a NotifyLoadRunnable that wakes the threads waiting on the
 * control's load lock.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

import org.ixvoro.videoeditor.resouce.InputRes;

class SyncLoadFilterRunnable implements Runnable {
    final PlayControl control;
    final InputRes res;

    SyncLoadFilterRunnable(PlayControl playControl, InputRes inputRes) {
        control = playControl;
        res = inputRes;
    }

    public void run() {
        Log.i("SlideShow", "loadFilterResource SyncLoadFilterResource thread id:" + android.os.Process.myTid());
        // Type 0 is logged by file name, type 1 by image path, and any other type by colour value.
        int i = res.type;
        if (i == 0) {
            Log.e("SlideShow", "loadFilterResource path:" + res.fileName);
        } else if (i == 1) {
            Log.e("SlideShow", "loadFilterResource imgRes:" + res.getImagePath());
        } else {
            Log.e("SlideShow", "loadFilterResource color imgRes:" + res.getColorValue());
        }
        // Without a slide manager, waiters are woken at once so they are not left waiting for a
        // load that never starts.
        if (control.slideManager == null) {
            synchronized (control.loadLock) {
                Log.i("SlideShow", "loadFilterResource waitForLoadFinish notifyAll !!!!!!! 111");
                control.loadLock.notifyAll();
            }
            return;
        }
        // The last argument is the negation of cacheEnabled.
        control.slideManager.loadBitmap(control.context, res, new ImageLoadCallback(this), !control.cacheEnabled);
    }
}
