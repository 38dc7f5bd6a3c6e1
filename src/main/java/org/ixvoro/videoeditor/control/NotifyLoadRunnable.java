/*
 * Wakes all threads waiting on the control's load lock once an image load finishes.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class NotifyLoadRunnable implements Runnable {
    final ImageLoadCallback loader;

    NotifyLoadRunnable(ImageLoadCallback imageLoadCallback) {
        loader = imageLoadCallback;
    }

    public void run() {
        // notifyAll throws IllegalMonitorStateException unless the monitor is held, so the call
        // sits inside synchronized.
        synchronized (loader.task.control.loadLock) {
            Log.i("SlideShow", "loadFilterResource waitForLoadFinish notifyAll !!!!!!!");
            loader.task.control.loadLock.notifyAll();
        }
    }
}
