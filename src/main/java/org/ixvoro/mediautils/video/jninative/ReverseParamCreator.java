/*
 * Rebuilds ReverseParam objects from a Parcel through the field-by-field constructor, and supplies
 * typed arrays when Parcelable arrays are read.
 */
package org.ixvoro.mediautils.video.jninative;

import android.os.Parcel;
import android.os.Parcelable;

final class ReverseParamCreator implements Parcelable.Creator<ReverseParam> {

    ReverseParamCreator() {
    }

    @Override
    public ReverseParam createFromParcel(Parcel in) {
        return new ReverseParam(in);
    }

    @Override
    public ReverseParam[] newArray(int size) {
        return new ReverseParam[size];
    }

}
