/*
 * Rebuilds VideoMediaItem objects from a Parcel through the protected Parcel constructor, and
 * makes arrays whose slots start as null.
 */
package org.ixvoro.sys.video.service;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoMediaItemCreator implements Parcelable.Creator<VideoMediaItem> {
    @Override
    public VideoMediaItem createFromParcel(Parcel source) {
        return new VideoMediaItem(source);
    }

    @Override
    public VideoMediaItem[] newArray(int size) {
        return new VideoMediaItem[size];
    }
}
