/*
 * Receives download events for one download; DownloadManager sets its tag, and
 * DownloadListenerProxy uses that tag to decide which events to deliver.
 */
package org.ixvoro.slideshow.slideload.download;

public abstract class DownloadObserver {

    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public abstract void onCancel();

    public abstract void onProgress(int bytesRead, int totalBytes);

    public abstract void onFinish();

    public abstract void onStart();

}
