/*
 * Rebuilds a TransRes.ResSaveType from a parcel by using the read int as an index into values(),
 * so constant order must stay fixed.
 */
package org.ixvoro.slideshow.trans;

import android.os.Parcel;
import android.os.Parcelable;

final class ResSaveTypeCreator implements Parcelable.Creator<TransRes.ResSaveType> {

    @Override
    public TransRes.ResSaveType createFromParcel(Parcel source) {
        return TransRes.ResSaveType.values()[source.readInt()];
    }

    @Override
    public TransRes.ResSaveType[] newArray(int size) {
        return new TransRes.ResSaveType[size];
    }
}
