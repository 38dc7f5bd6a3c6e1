/*
 * Rebuilds a BackgroundType from a parcel by indexing values() with the stored int, which the
 * enum's writeToParcel writes as its ordinal.
 */
package org.ixvoro.slideshow.border;

import android.os.Parcel;
import android.os.Parcelable;

final class BackgroundTypeCreator implements Parcelable.Creator<WBBorderRes.BackgroundType> {
    @Override
    public WBBorderRes.BackgroundType createFromParcel(final Parcel in) {
        return WBBorderRes.BackgroundType.values()[in.readInt()];
    }

    @Override
    public WBBorderRes.BackgroundType[] newArray(final int size) {
        return new WBBorderRes.BackgroundType[size];
    }

}
