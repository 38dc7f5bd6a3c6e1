/*
 * Parcelable creator for VideoImageRes, which rebuilds an instance through its Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package org.ixvoro.slideshow.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoImageResCreator implements Parcelable.Creator<VideoImageRes> {
    @Override
    public VideoImageRes createFromParcel(Parcel source) {
        return new VideoImageRes(source);
    }

    @Override
    public VideoImageRes[] newArray(int size) {
        return new VideoImageRes[size];
    }
}
