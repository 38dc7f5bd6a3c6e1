/*
 * Reports download progress as an integer percent: 512 of 2048 bytes gives 512*100/2048 = 25.
 */
package org.ixvoro.slideshow.sticker.online;

class ProgressUpdater implements Runnable{
    final FileDownloader downloader;

    ProgressUpdater(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        downloader.notifyProgress((int)(downloader.totalBytes*100/downloader.contentLength));
    }
}
