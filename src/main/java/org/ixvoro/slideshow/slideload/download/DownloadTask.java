/*
 * Runs one download on a worker thread. It checks the paths and URL, marks the request
 * downloading, posts a start notice, then streams from a URL or copies an asset into tempPath
 * through FileDownloader using a TaskDownloadCallback. Completion, progress and errors come back
 * through that callback. An exception thrown out of FileDownloader posts a failure notice, resets
 * the state to idle and deletes the temp file.
 */
package org.ixvoro.slideshow.slideload.download;

import android.content.Context;
import android.text.TextUtils;

import org.ixvoro.slideshow.homeflow.TaskExecutors;

import java.io.File;

public class DownloadTask implements Runnable {

    /**
     * The owning DownloadRequest, which supplies the key, type, state and listener proxy for this
     * download.
     */
    DownloadManager.DownloadRequest listener;
    boolean                         tagEnabled  = false;
    String                          tempPath;
    String                          targetPath;
    String                          tag;
    boolean                         cancelled   = false;
    private Context                 context;
    private String                  url;
    /**
     * Created together with this task and bound to it, so isCancelled reads this task's cancelled
     * field.
     */
    private FileDownloader.DownloadCallback downloadCallback = new TaskDownloadCallback(this);

    public DownloadTask(Context context, DownloadManager.DownloadRequest listener, String url,
                        String tempPath , String targetPath,
                        boolean tagEnabled, String placeHolderTag) {
        this.listener = listener;
        this.tempPath = tempPath;
        this.targetPath = targetPath;
        this.url = url;
        this.context = context;
        this.tagEnabled = tagEnabled;
        this.tag = placeHolderTag;
    }

    public void run() {
        // Example: an empty tempPath ends the run here before any state change, so the request
        // stays STATE_IDLE and only a finish notice is posted.
        if (TextUtils.isEmpty(targetPath) || TextUtils.isEmpty(url) || TextUtils.isEmpty(tempPath)) {
            if (listener != null && listener.getListener() != null) {
                TaskExecutors.MainThreadExecutor.getInstance()
                            .execute(new NotifyInvalidTask(DownloadTask.this));
            }
            return;
        }
        cancelled = false;
        try {
            listener.setState(DownloadManager.STATE_DOWNLOADING);

            TaskExecutors.MainThreadExecutor.getInstance()
                        .execute(new NotifyStartedTask(DownloadTask.this));

            FileDownloader downloader = new FileDownloader();
            // REMOTE treats url as an HTTP address and LOCAL treats it as an asset path. Any other
            // type posts an unsupported notice while the state stays STATE_DOWNLOADING.
            if (listener.getType() == DownloadManager.REMOTE) {
                downloader.downloadFile(url, tempPath, downloadCallback);
            } else if (listener.getType() == DownloadManager.LOCAL) {
                downloader.copyAsset(context, url, tempPath, downloadCallback);
            } else {
                TaskExecutors.MainThreadExecutor.getInstance()
                            .execute(new NotifyUnsupportedTask(DownloadTask.this));
            }
        } catch (Exception e) {
            // This covers non-200 responses, I/O failures and a null context in copyAsset.
            // Deleting tempPath removes any partial file.
            e.printStackTrace();
            TaskExecutors.MainThreadExecutor.getInstance()
                        .execute(new NotifyFailureTask(DownloadTask.this));
            listener.setState(DownloadManager.STATE_IDLE);
            try {
                new File(tempPath).delete();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
