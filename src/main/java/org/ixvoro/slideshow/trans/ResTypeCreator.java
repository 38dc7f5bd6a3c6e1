/*
 * Turns a parcelled int back into a TransRes.ResType by indexing values(); an int outside the
 * constant range throws an index error.
 */
package org.ixvoro.slideshow.trans;

import android.os.Parcel;
import android.os.Parcelable;

final class ResTypeCreator implements Parcelable.Creator<TransRes.ResType> {

    @Override
    public TransRes.ResType createFromParcel(Parcel source) {
        return TransRes.ResType.values()[source.readInt()];
    }

    @Override
    public TransRes.ResType[] newArray(int size) {
        return new TransRes.ResType[size];
    }
}
