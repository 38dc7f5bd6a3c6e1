/*
 * Receives the MediaBucketIndex a load produced, which is null when the scan failed.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

public interface DataLoadCallback {
	void onLoaded(MediaBucketIndex indexer);
}
