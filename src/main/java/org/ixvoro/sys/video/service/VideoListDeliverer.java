/*
 * LegacyVideoLoader's counterpart to ScanResultDeliverer: on the handler thread it gives the scan
 * result, possibly null, to the listener set at that moment.
 */
package org.ixvoro.sys.video.service;

class VideoListDeliverer implements Runnable {
    final LegacyVideoLoader owner;

    final ThumbnailLoader library;

    VideoListDeliverer(LegacyVideoLoader owner, ThumbnailLoader library) {
        this.owner = owner;
        this.library = library;
    }

    public void run() {
        VideoListListener l = owner.listener;
        if (l != null) {
            l.onVideosLoaded(library);
        }
    }
}
