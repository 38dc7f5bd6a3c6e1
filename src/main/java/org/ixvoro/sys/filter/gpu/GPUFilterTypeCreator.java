/*
 * Restores a GPUFilterType by using the int read from the parcel as an index into values(), so it
 * must be a valid ordinal.
 */
package org.ixvoro.sys.filter.gpu;

import android.os.Parcel;
import android.os.Parcelable;

final class GPUFilterTypeCreator implements Parcelable.Creator<GPUFilterType> {
    @Override
    public GPUFilterType createFromParcel(Parcel parcel) {
        return GPUFilterType.values()[parcel.readInt()];
    }

    @Override
    public GPUFilterType[] newArray(int size) {
        return new GPUFilterType[size];
    }
}
