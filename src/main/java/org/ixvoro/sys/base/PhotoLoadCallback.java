package org.ixvoro.sys.base;

/**
 * Receives the pictures of the device, grouped by folder, once they are read.
 */
public interface PhotoLoadCallback {

    /**
     * Called on the main thread; result is null when the media store could not be read.
     */
    void onLoaded(LoadResult result);
}
