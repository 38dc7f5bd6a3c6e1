/*
 * Rebuilds a BorderType from a parcel by using the stored int, written as the constant's ordinal,
 * as an index into values().
 */
package org.ixvoro.slideshow.border;

import android.os.Parcel;
import android.os.Parcelable;

final class BorderTypeCreator implements Parcelable.Creator<WBBorderRes.BorderType> {
    @Override
    public WBBorderRes.BorderType createFromParcel(final Parcel in) {
        return WBBorderRes.BorderType.values()[in.readInt()];
    }

    @Override
    public WBBorderRes.BorderType[] newArray(final int size) {
        return new WBBorderRes.BorderType[size];
    }
}
