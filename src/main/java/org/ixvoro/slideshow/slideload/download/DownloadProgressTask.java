/*
 * Relays a byte count to the request's listener proxy, if one is still attached, when run;
 * TaskDownloadCallback.onProgress creates it for each chunk.
 */
package org.ixvoro.slideshow.slideload.download;

class DownloadProgressTask implements Runnable {
    final  TaskDownloadCallback task;
    final  int                  downloaded;
    final  int                  total;

    DownloadProgressTask(TaskDownloadCallback callback, int downloaded, int total) {
        this.task = callback;
        this.downloaded = downloaded;
        this.total = total;
    }

    public void run() {
        if (task.task.listener.getListener() != null) {
            task.task.listener.getListener().onProgress(task.task.listener, downloaded, total);
        }
    }
}
