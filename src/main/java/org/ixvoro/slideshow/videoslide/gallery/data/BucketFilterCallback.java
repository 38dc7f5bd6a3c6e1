/*
 * Narrows a loaded MediaBucketIndex to the items of one bucket and passes them to a
 * MediaListCallback. An empty or null bucketId picks the first bucket in the index's current
 * order. A null index, or an id with no bucket, gives the callback null.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

import android.text.TextUtils;

import java.util.List;

class BucketFilterCallback implements DataLoadCallback {

	final GalleryDataManager owner;
	final GalleryDataManager.MediaListCallback callback;
	final String bucketId;

	BucketFilterCallback(
		GalleryDataManager owner,
	 	String bucketId,
		GalleryDataManager.MediaListCallback callback) {
		this.owner = owner;
		this.callback = callback;
		this.bucketId = bucketId;
	}

	@Override
	public void onLoaded(MediaBucketIndex indexer) {
		if (indexer != null) {
			List<GalleryImageItem> list;
			if(TextUtils.isEmpty(bucketId)) {
				list = indexer.getFirstBucketItems();
			} else {
				list = indexer.getItems(bucketId);
			}
			if(this.callback != null) {
				this.callback.onResult(list);
			}
		}
		else {
			if(this.callback != null) {
				this.callback.onResult(null);
			}
		}
	}
}
