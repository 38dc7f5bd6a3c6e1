/*
 * Backs SpecialEffectRes.CREATOR: it rebuilds entries from a Parcel through their Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package org.ixvoro.slideshow.filter.effect;

import android.os.Parcel;
import android.os.Parcelable;

final class SpecialEffectResCreator implements Parcelable.Creator<SpecialEffectRes> {
    @Override
    public SpecialEffectRes createFromParcel(Parcel in) {
        return new SpecialEffectRes(in);
    }

    @Override
    public SpecialEffectRes[] newArray(int size) {
        return new SpecialEffectRes[size];
    }
}
