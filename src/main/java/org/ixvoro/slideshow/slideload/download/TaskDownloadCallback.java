/*
 * Connects FileDownloader to a DownloadTask. It reports the task's cancelled flag, posts
 * completion and progress work to TaskExecutors.MainThreadExecutor, and on error deletes the temp
 * file and returns the request to idle.
 */
package org.ixvoro.slideshow.slideload.download;

import org.ixvoro.slideshow.homeflow.TaskExecutors;

import java.io.File;

class TaskDownloadCallback extends FileDownloader.DownloadCallback {
    final DownloadTask task;

    TaskDownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
        try {
            new File(task.tempPath).delete();
            task.listener.setState(DownloadManager.STATE_IDLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        DownloadCompleteTask downloadCompleteTask = new DownloadCompleteTask(TaskDownloadCallback.this);
        TaskExecutors.MainThreadExecutor.getInstance().execute(downloadCompleteTask);
    }

    @Override
    public void onProgress(int bytesRead, int totalBytes) {
        super.onProgress(bytesRead, totalBytes);
        DownloadProgressTask notifier = new DownloadProgressTask(TaskDownloadCallback.this, bytesRead, totalBytes);
        TaskExecutors.MainThreadExecutor.getInstance().execute(notifier);
    }

    @Override
    public boolean isCancelled() {
        return task.cancelled;
    }
}
