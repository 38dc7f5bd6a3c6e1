/*
 * Groups media items into buckets keyed by each item's path value, which MediaDbScanner fills with
 * the bucket id. A separate list of bucket entries decides which bucket counts as first. Items
 * keep their insertion order within a bucket, and sortBuckets reorders only the entry list.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MediaBucketIndex<T extends SlideImageMediaItem> {

	private HashMap<String, List<T>> buckets = new HashMap<>();
	private List<BucketEntry> bucketOrder = new ArrayList<>();

	class BucketEntry {
		public BucketEntry(String bucketId, String bucketName) {
			this.bucketId = bucketId;
			this.bucketName = bucketName;
		}
		String bucketId;
		String bucketName;
	}

	/**
	 * Path of the last selected item added, if any.
	 */
	String cameraBucket;

	public void addItem(T item) {
		String key = item.getPath();
		List<T> bucket = buckets.get(key);
		if(bucket == null) {
			bucket = new ArrayList<>();
			buckets.put(key, bucket);
			bucket.add(item);
			// The bucket name comes from the first item added to that bucket; the names of later
			// items are ignored.
			bucketOrder.add(new BucketEntry(key, item.getThumbnail()));
		} else {
			buckets.get(key).add(item);
		}
		if(item.isSelected())
			cameraBucket = item.getPath();
	}

	public List<T> getFirstBucketItems() {
		if(bucketOrder != null && bucketOrder.size() > 0) {
			// Before sortBuckets this is the bucket of the first item added; after it, a
			// camera-named bucket if there is one.
			return buckets.get(bucketOrder.get(0).bucketId);
		}
		return null;
	}

	public void sortBuckets() {
		if(bucketOrder != null)
			Collections.sort(bucketOrder, new BucketNameComparator(this));
	}

	public int getBucketCount() {
		if(buckets != null)
			return buckets.size();
		return 0;
	}

	public List<T> getItems(String bucketId) {
		if(!TextUtils.isEmpty(bucketId) && buckets != null)
			return buckets.get(bucketId);
		return null;
	}

	public String getBucketId(int index) {
		if(bucketOrder != null && index >= 0 && index < bucketOrder.size())
			return bucketOrder.get(index).bucketId;
		return null;
	}
}
