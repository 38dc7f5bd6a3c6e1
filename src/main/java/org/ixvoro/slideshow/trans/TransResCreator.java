/*
 * Rebuilds TransRes objects from a parcel by passing it to the TransRes(Parcel) constructor, and
 * allocates typed TransRes arrays.
 */
package org.ixvoro.slideshow.trans;

import android.os.Parcel;
import android.os.Parcelable;

final class TransResCreator implements Parcelable.Creator<TransRes> {

    @Override
    public TransRes createFromParcel(Parcel source) {
        return new TransRes(source);
    }

    @Override
    public TransRes[] newArray(int size) {
        return new TransRes[size];
    }
}
