/*
 * Runnable that delivers a captured success flag to the downloader's notifyResult when it runs.
 */
package org.ixvoro.slideshow.sticker.online;

class FinishNotifier implements Runnable{
    final FileDownloader downloader;
    final boolean success;

    FinishNotifier(FileDownloader downloader, boolean success) {
        this.downloader = downloader;
        this.success = success;
    }

    @Override
    public void run() {
        downloader.notifyResult(success);
    }
}
