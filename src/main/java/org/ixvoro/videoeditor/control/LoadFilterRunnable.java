/*
 * Starts loading a bitmap from a file path through the slide manager. Completion goes to
 * FilterLoadCallback, which in turn notifies the threads waiting on the control's load lock.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class LoadFilterRunnable implements Runnable {
    final PlayControl control;
    final String path;
    final boolean loop;

    LoadFilterRunnable(PlayControl playControl, String filterPath, boolean shouldLoop) {
        control = playControl;
        path = filterPath;
        loop = shouldLoop;
    }

    public void run() {
        // With no slide manager nothing is loaded, but waiters are notified at once so they are
        // not left waiting.
        if (control.slideManager == null) {
            synchronized (control.loadLock) {
                Log.e("SlideShow", "SyncLoadFilterResource waitForLoadFinish notifyAll !!!!!!! 3 ");
                control.loadLock.notifyAll();
            }
            return;
        }
        // The last argument is the negation of cacheEnabled.
        control.slideManager.loadBitmapFromPath(control.context, path, loop, new FilterLoadCallback(this),
                                                !control.cacheEnabled);
    }
}
