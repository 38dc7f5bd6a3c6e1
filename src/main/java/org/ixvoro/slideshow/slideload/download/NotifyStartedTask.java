/*
 * Tells the request's listener proxy, if still attached, that the download has started;
 * DownloadTask posts it before the transfer begins.
 */
package org.ixvoro.slideshow.slideload.download;

class NotifyStartedTask implements Runnable {
    final  DownloadTask task;

    NotifyStartedTask(DownloadTask task) {
        this.task = task;
    }

    public void run() {
        if (task.listener.getListener() != null) {
            task.listener.getListener().onStart(task.listener);
        }
    }
}
