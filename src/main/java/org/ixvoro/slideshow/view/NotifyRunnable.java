/*
 * A Runnable that wakes every thread waiting on the flow's loadLock; notifyAll must be called
 * while holding that lock's monitor.
 */
package org.ixvoro.slideshow.view;

class NotifyRunnable implements Runnable {
    final NotifyCallback owner;

    NotifyRunnable(NotifyCallback notifyCallback) {
        this.owner = notifyCallback;
    }

    @Override
    public void run() {
        synchronized (this.owner.owner.flow.loadLock) {
            this.owner.owner.flow.loadLock.notifyAll();
        }
    }
}
