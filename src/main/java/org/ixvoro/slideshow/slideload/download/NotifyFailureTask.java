/*
 * Tells the request's listener proxy, if still attached, that the download ended after an
 * exception; DownloadTask posts it from its catch block.
 */
package org.ixvoro.slideshow.slideload.download;

class NotifyFailureTask implements Runnable {
    final DownloadTask task;

    NotifyFailureTask(DownloadTask task) {
        this.task = task;
    }

    public void run() {
        if (task.listener.getListener() != null) {
            task.listener.getListener().onFinish(task.listener);
        }
    }
}
