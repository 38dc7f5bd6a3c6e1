/*
 * Delivers onComplete to a download callback when run. The cancel check happens at run time, so a
 * cancel between posting and running suppresses completion.
 */
package org.ixvoro.slideshow.slideload.download;

class CompletionNotifier implements Runnable {
    final  FileDownloader   downloader;
    final  FileDownloader.DownloadCallback callback;

    CompletionNotifier(FileDownloader downloader, FileDownloader.DownloadCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
    }

    public void run() {
        if (callback != null && !callback.isCancelled()) {
            callback.onComplete();
        }
    }
}
