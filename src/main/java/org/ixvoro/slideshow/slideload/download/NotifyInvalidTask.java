/*
 * Reports a download whose URL or paths were empty, by calling onFinish on the request's listener
 * proxy.
 */
package org.ixvoro.slideshow.slideload.download;

class NotifyInvalidTask implements Runnable {
    final DownloadTask task;

    NotifyInvalidTask(DownloadTask task) {
        this.task = task;
    }

    public void run() {
        task.listener.getListener().onFinish(task.listener);
    }
}
