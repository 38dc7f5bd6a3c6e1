/*
 * Gives callers the gallery's bucket index. The first request loads it through GalleryLoader with
 * a MediaDbScanner for GalleryImageItem, and later requests reuse the cached result. loadBucket
 * narrows that index to one bucket's items.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

import android.content.Context;

import java.util.List;

public class GalleryDataManager {

	public interface MediaListCallback {
		void onResult(List<GalleryImageItem> list);
	}

	MediaBucketIndex mediaIndex;

	private void ensureLoaded(Context context, DataLoadCallback callback) {
		// With a null context or callback nothing is loaded and no callback ever fires.
		if (context == null || callback == null)
			return;
		if (mediaIndex != null) {
			callback.onLoaded(mediaIndex);
		}
		else {
			GalleryLoader.init(
				context,
				new MediaDbScanner(GalleryImageItem.class)
			);
			GalleryLoader controller = GalleryLoader.getInstance();
			controller.setListener(
				new ForwardingDataCallback(this, callback)
			);
			controller.submitLoad(true);
		}
	}

	public void release() {

	}

	public void loadBucket(String bucketId, MediaListCallback callback, Context context) {
		if(context != null) {
			ensureLoaded(context, new BucketFilterCallback(this, bucketId, callback));
		} else {
			// Without a context the callback still gets an answer, which is null.
			if(callback != null) {
				callback.onResult(null);
			}
		}
	}

	public void load(Context context, DataLoadCallback callback) {
		ensureLoaded(context, callback);
	}

}
