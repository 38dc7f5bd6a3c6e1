/*
 * Reports a request whose type is neither REMOTE nor LOCAL, sending onFinish to the listener proxy
 * if it is still attached.
 */
package org.ixvoro.slideshow.slideload.download;

class NotifyUnsupportedTask implements Runnable {
    final DownloadTask task;

    NotifyUnsupportedTask(DownloadTask task) {
        this.task = task;
    }

    public void run() {
        if (task.listener.getListener() != null) {
            task.listener.getListener().onFinish(task.listener);
        }
    }
}
