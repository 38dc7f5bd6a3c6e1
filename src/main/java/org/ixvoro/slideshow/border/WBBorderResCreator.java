/*
 * Parcel creator for WBBorderRes; createFromParcel delegates to the protected parcel constructor,
 * which reads fields in writeToParcel's order.
 */
package org.ixvoro.slideshow.border;

import android.os.Parcel;
import android.os.Parcelable;

final class WBBorderResCreator implements Parcelable.Creator<WBBorderRes> {
    @Override
    public WBBorderRes createFromParcel(final Parcel in) {
        return new WBBorderRes(in);
    }

    @Override
    public WBBorderRes[] newArray(final int size) {
        return new WBBorderRes[size];
    }

}
