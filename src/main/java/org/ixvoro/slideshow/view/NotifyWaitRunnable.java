/*
 * Wakes every thread blocked on the flow's loadLock once a load from a file path finishes; the
 * synchronized block is required because notifyAll needs the monitor.
 */
package org.ixvoro.slideshow.view;

class NotifyWaitRunnable implements Runnable {
    final ImageLoadNotifyCallback owner;

    NotifyWaitRunnable(ImageLoadNotifyCallback imageLoadNotifyCallback) {
        this.owner = imageLoadNotifyCallback;
    }

    @Override
    public void run() {
        synchronized (this.owner.owner.flow.loadLock) {
            this.owner.owner.flow.loadLock.notifyAll();
        }
    }
}
