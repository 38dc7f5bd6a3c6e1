/*
 * Orders bucket entries so that one named "camera", in any letter case, comes first and the rest
 * follow by case-insensitive name, so "beach", "Camera" and "Zoo" sort as "Camera", "beach",
 * "Zoo".
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

import java.util.Comparator;

class BucketNameComparator implements Comparator {

	final MediaBucketIndex owner;

	BucketNameComparator(MediaBucketIndex owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		MediaBucketIndex.BucketEntry b1 = (MediaBucketIndex.BucketEntry) o1;
		MediaBucketIndex.BucketEntry b2 = (MediaBucketIndex.BucketEntry) o2;
		if(b1.bucketName.equalsIgnoreCase("camera"))
			return -1;
		if(b2.bucketName.equalsIgnoreCase("camera"))
			return 1;
		return b1.bucketName.compareToIgnoreCase(b2.bucketName);
	}
}
