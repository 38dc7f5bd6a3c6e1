/*
 * Job for VideoLoader's executor: scans with its current VideoSource and context, then posts the
 * result to its handler thread.
 */
package org.ixvoro.sys.video.service;

class ScanTask implements Runnable {

    final VideoLoader manager;

    ScanTask(VideoLoader manager) {
        this.manager = manager;
    }

    public void run() {
        ThumbnailLoader library = manager.scanner.scanDatabase(manager.context);
        manager.handler.post(new ScanResultDeliverer(this, library));
    }
}
