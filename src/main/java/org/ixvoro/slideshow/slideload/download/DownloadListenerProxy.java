/*
 * Forwards download events to one DownloadObserver, but only for the request whose key equals the
 * observer's String tag. onFinish and onCancel set the observer to null after delivery, so every
 * later event from any path is ignored.
 */
package org.ixvoro.slideshow.slideload.download;

import android.text.TextUtils;

public class DownloadListenerProxy {
    private DownloadObserver callback;

    public DownloadListenerProxy(DownloadObserver callback) {
        this.callback = callback;
    }

    public void onProgress(DownloadManager.DownloadRequest listener, int bytesRead, int totalBytes) {
        // The lock is the class object, so all proxies share it and their callbacks never run at
        // the same time.
        synchronized (DownloadListenerProxy.class) {
            // DownloadManager sets the tag to md5(url) and uses the same value as the request key,
            // so they match. If one observer is passed to downloads A then B, its tag becomes
            // md5(B) and A's events stop reaching it.
            if (callback != null && callback.getTag() instanceof String
                    && TextUtils.equals(listener.getKey(), (String) callback.getTag())) {
                callback.onProgress(bytesRead, totalBytes);
            }
        }
    }

    public void onFinish(DownloadManager.DownloadRequest listener) {
        synchronized (DownloadListenerProxy.class) {
            if (callback != null && callback.getTag() instanceof String
                    && TextUtils.equals(listener.getKey(), (String) callback.getTag())) {
                callback.onFinish();
                callback = null;
            }
        }
    }

    public void onStart(DownloadManager.DownloadRequest listener) {
        synchronized (DownloadListenerProxy.class) {
            if (callback != null && callback.getTag() instanceof String
                    && TextUtils.equals(listener.getKey(), (String) callback.getTag())) {
                callback.onStart();
            }
        }
    }

    public void onCancel(DownloadManager.DownloadRequest listener) {
        synchronized (DownloadListenerProxy.class) {
            if (callback != null && callback.getTag() instanceof String
                    && TextUtils.equals(listener.getKey(), (String) callback.getTag())) {
                callback.onCancel();
                callback = null;
            }
        }
    }
}
