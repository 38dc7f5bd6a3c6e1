/*
 * Caches a loaded index in the GalleryDataManager, forwards it to the caller's callback, then
 * tears down the GalleryLoader.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

class ForwardingDataCallback implements DataLoadCallback {

	final GalleryDataManager owner;
	final DataLoadCallback callback;

	ForwardingDataCallback(GalleryDataManager owner, DataLoadCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onLoaded(MediaBucketIndex indexer) {
		// Stored before forwarding so later ensureLoaded calls answer at once; a null index is
		// stored as null, so the next call starts a new load.
		this.owner.mediaIndex = indexer;
		this.callback.onLoaded(indexer);
		GalleryLoader.destroy();
	}
}
