/*
 * Media item that adds a long timestamp to MediaItemRes and can be passed in a Parcel.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import org.ixvoro.sys.media.MediaItemRes;

public class SlideImageMediaItem extends MediaItemRes implements Parcelable {

	protected long timestamp;

	public SlideImageMediaItem() {
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public Uri getMediaUri() {
		// Always builds a MediaStore images content URI by appending mediaId, so "42" becomes the
		// images external URI followed by /42.
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int i) {
		// Written after the superclass fields to match the read order in the Parcel constructor;
		// changing one order without the other misreads the timestamp.
		super.writeToParcel(dest, i);
		dest.writeLong(timestamp);
	}

	/**
	 * Unparcelling always yields a plain SlideImageMediaItem, never a subclass.
	 */
	public static final Parcelable.Creator<SlideImageMediaItem>
			CREATOR = new SlideImageMediaItemCreator();

	protected SlideImageMediaItem(Parcel in) {
		super(in);
		timestamp = in.readLong();
	}
}
