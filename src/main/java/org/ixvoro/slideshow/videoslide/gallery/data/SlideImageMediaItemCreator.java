/*
 * Rebuilds SlideImageMediaItem objects from a Parcel through the protected Parcel constructor, and
 * creates arrays of the requested size for the Parcelable framework.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SlideImageMediaItemCreator implements Parcelable.Creator<SlideImageMediaItem> {

	@Override
	public SlideImageMediaItem createFromParcel(Parcel source) {
		return new SlideImageMediaItem(source);
	}

	@Override
	public SlideImageMediaItem[] newArray(int size) {
		return new SlideImageMediaItem[size];
	}
}
