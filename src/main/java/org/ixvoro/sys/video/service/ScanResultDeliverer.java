/*
 * Runs on VideoLoader's handler thread and passes a finished scan, possibly null, to whichever
 * listener is set when it runs.
 */
package org.ixvoro.sys.video.service;

class ScanResultDeliverer implements Runnable {

    final ScanTask task;

    final ThumbnailLoader library;

    ScanResultDeliverer(ScanTask task, ThumbnailLoader library) {
        this.task = task;
        this.library = library;
    }

    public void run() {
        VideoListListener l = task.manager.listener;
        if (l != null) {
            l.onVideosLoaded(library);
        }
    }
}
