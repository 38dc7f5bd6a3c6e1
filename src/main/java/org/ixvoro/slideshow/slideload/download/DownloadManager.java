/*
 * Starts and tracks file downloads keyed by the MD5 of their URL. download builds a
 * DownloadRequest holding a listener proxy and a DownloadTask, stores it in the map and runs the
 * task on TaskExecutors.getExecutor(). isDownloading and cancel find the request again by hashing
 * the same URL, and DownloadTask and its notifier tasks report progress through the request's
 * state and proxy.
 */
package org.ixvoro.slideshow.slideload.download;

import android.content.Context;
import android.text.TextUtils;

import org.ixvoro.slideshow.homeflow.FileCache;
import org.ixvoro.slideshow.homeflow.TaskExecutors;

import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    public final static int STATE_IDLE = 17;
    public final static int STATE_DOWNLOADING = 19;
    public final static int STATE_COMPLETED = 18;

    public static final int REMOTE = 20;
    public static final int LOCAL  = 21;
    private static DownloadManager instance;
    /**
     * Keys are FileCache.md5(url). Downloading the same URL again replaces the earlier request in
     * the map, so later lookups see only the newest one.
     */
    private        Map<String, DownloadRequest> tasks    = new HashMap<>();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only while the newest request for this URL is in STATE_DOWNLOADING; completed,
     * idle or unknown URLs all give false.
     */
    public boolean isDownloading(String url) {
        return url != null && tasks.get(FileCache.md5(url)) != null
                && tasks.get(FileCache.md5(url)).getState() == STATE_DOWNLOADING;
    }

    public void download(boolean remote, Context context, String url,
                         String tempFullPath, String targetDirPath, String tag,
                         DownloadObserver listener) {
        if (TextUtils.isEmpty(url) ) {
            return;
        }
        // The same hash is the observer's tag and the request key, which is what lets
        // DownloadListenerProxy match events to this observer.
        String dirMD5 = FileCache.md5(url);
        if (listener != null) {
            listener.setTag(dirMD5);
        }
        DownloadRequest downloadRequest = new DownloadRequest(dirMD5);
        // A null observer still gets a proxy; the proxy's null check turns every callback into a
        // no-op.
        downloadRequest.setListener(new DownloadListenerProxy(listener));
        if (remote) {
            downloadRequest.setType(REMOTE);
        } else {
            downloadRequest.setType(LOCAL);
        }
        tasks.put(dirMD5, downloadRequest);
        // DownloadManager always passes true for tagEnabled, so DownloadCompleteTask unzips
        // whenever tag is non-empty.
        downloadRequest.task = new DownloadTask(context.getApplicationContext(), downloadRequest, url,
                tempFullPath, targetDirPath, true, tag);
        TaskExecutors.getExecutor().execute(downloadRequest.task);
    }

    /**
     * Only the newest request for this URL can be cancelled, and its map entry stays in place
     * after cancelling.
     */
    public void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String dirMD5 = FileCache.md5(url);
        DownloadRequest request = tasks.get(dirMD5);
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Holds the per-download key, state, source type, task and listener proxy that the download
     * and notifier classes read and update. It starts in STATE_IDLE with type REMOTE.
     */
    public static class DownloadRequest {
        public DownloadTask            task;
        private String                 key;
        private int                    state = STATE_IDLE;
        private int                    type  = REMOTE;
        private DownloadListenerProxy  listener;

        public DownloadRequest(String key) {
            this.key = key;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public void setListener(DownloadListenerProxy listener) {
            this.listener = listener;
        }

        public DownloadListenerProxy getListener() {
            return listener;
        }

        /**
         * This sets the task's cancelled flag, which the copy loop polls. It also clears the
         * proxy, so notifications already posted find getListener() null and skip delivery.
         */
        public void cancel() {
            if (task != null) {
                task.cancel();
            }
            task = null;
            listener = null;
        }
    }

}
