/*
 * Holds one byte count and total, and passes them to the callback's onProgress when run. copyAsset
 * posts one per chunk. With a TaskDownloadCallback this posts a further DownloadProgressTask
 * before the proxy sees the values.
 */
package org.ixvoro.slideshow.slideload.download;

class ProgressNotifier implements Runnable {
    final  FileDownloader   downloader;
    final  FileDownloader.DownloadCallback callback;
    final  int              downloaded;
    final  int              total;

    ProgressNotifier(FileDownloader downloader, FileDownloader.DownloadCallback callback, int downloaded, int total) {
        this.downloader = downloader;
        this.callback = callback;
        this.downloaded = downloaded;
        this.total = total;
    }

    public void run() {
        if (callback != null) {
            callback.onProgress(downloaded, total);
        }
    }
}
