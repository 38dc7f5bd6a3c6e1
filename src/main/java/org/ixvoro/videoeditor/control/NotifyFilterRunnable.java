/*
 * Wakes every thread waiting on the control's load lock, reached through FilterLoadCallback and
 * its LoadFilterRunnable.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class NotifyFilterRunnable implements Runnable {
    final FilterLoadCallback holder;

    NotifyFilterRunnable(FilterLoadCallback filterLoadCallback) {
        holder = filterLoadCallback;
    }

    public void run() {
        // notifyAll requires holding the lock's monitor, hence the synchronized block.
        synchronized (holder.holder.control.loadLock) {
            Log.e("SlideShow", "loadFilterResource waitForLoadFinish notifyAll !!!!!!! 2 ");
            holder.holder.control.loadLock.notifyAll();
        }
    }
}
