/*
 * Backs MediaItemRes.CREATOR; createFromParcel always yields a base MediaItemRes, and newArray
 * returns an array of nulls.
 */
package org.ixvoro.sys.media;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaItemResCreator implements Parcelable.Creator<MediaItemRes> {
    @Override
    public MediaItemRes createFromParcel(Parcel source) {
        return new MediaItemRes(source);
    }

    @Override
    public MediaItemRes[] newArray(int size) {
        return new MediaItemRes[size];
    }
}
