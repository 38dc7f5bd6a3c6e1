/*
 * Finishes a successful transfer: it moves the temp file to the target path, hands the target and
 * tag to ZipExtractor when tagging is on, notifies the listener proxy and marks the request
 * completed. Any exception notifies the proxy through a different method and resets the request to
 * idle.
 */
package org.ixvoro.slideshow.slideload.download;

import android.text.TextUtils;

import org.ixvoro.sys.zip.ZipExtractor;

import java.io.File;

class DownloadCompleteTask implements Runnable {
    final  TaskDownloadCallback task;

    DownloadCompleteTask(TaskDownloadCallback callback) {
        this.task = callback;
    }

    public void run() {
        try {
            // File.renameTo reports failure by returning false rather than throwing, so a failed
            // rename does not by itself reach the catch.
            new File(task.task.tempPath).renameTo(new File(task.task.targetPath));
            if (task.task.tagEnabled && !TextUtils.isEmpty(task.task.tag)) {
                ZipExtractor.unzip(task.task.targetPath, task.task.tag);
            }
            // The proxy is read fresh here because DownloadRequest.cancel may have set it to null
            // after this task was posted.
            if (task.task.listener.getListener() != null) {
                task.task.listener.getListener().onCancel(task.task.listener);
            }
            task.task.listener.setState(DownloadManager.STATE_COMPLETED);
        } catch (Exception e) {
            if (task.task.listener.getListener() != null) {
                task.task.listener.getListener().onFinish(task.task.listener);
            }
            task.task.listener.setState(DownloadManager.STATE_IDLE);
        }
    }
}
