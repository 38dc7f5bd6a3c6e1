/*
 * Receives a finished scan on the loader's handler thread; null means the scan failed.
 */
package org.ixvoro.sys.video.service;

public interface VideoListListener {
    void onVideosLoaded(ThumbnailLoader library);
}
