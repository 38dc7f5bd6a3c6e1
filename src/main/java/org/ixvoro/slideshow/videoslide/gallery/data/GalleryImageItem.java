package org.ixvoro.slideshow.videoslide.gallery.data;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Gallery entry; path2, when set, overrides the media store URI with a local file.
 */
public class GalleryImageItem extends SlideImageMediaItem {

	public String path2;
	public int position = -1;
	public int type = 0;
	public int count = 0;

	@Override
	public Uri getMediaUri() {
		if(!TextUtils.isEmpty(path2)) {
			return Uri.fromFile(new File(path2));
		}
		return super.getMediaUri();
	}

	/**
	 * Album name: the scanner keeps the bucket name in thumbnail (see MediaDbScanner).
	 */
	public String getTitle() {
		return thumbnail;
	}

	/**
	 * The camera tile is the selected item (MediaBucketIndex records its bucket as cameraBucket,
	 * and GalleryImageAdapter draws it with the camera picture).
	 */
	public boolean isCamera() {
		return isSelected();
	}

	/**
	 * The copy leaves out path2 and timestamp, so a copy reverts to the media store URI.
	 */
	public GalleryImageItem copy() {
		GalleryImageItem i = new GalleryImageItem();

		i.mediaId = mediaId;
		i.title = title;
		i.selected = selected;
		i.path = path;
		i.thumbnail = thumbnail;
		i.displayName = displayName;
		i.dateAdded = dateAdded;
		i.url = url;
		i.width = width;

		i.position = position;
		i.count = count;
		i.type = type;

		return i;
	}
}
