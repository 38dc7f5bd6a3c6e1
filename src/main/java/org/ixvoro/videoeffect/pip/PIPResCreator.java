/*
 * Rebuilds PIPRes objects from a Parcel through the protected constructor and makes typed arrays
 * for Parcelable.
 */
package org.ixvoro.videoeffect.pip;

import android.os.Parcel;
import android.os.Parcelable;

final class PIPResCreator implements Parcelable.Creator<PIPRes> {
    @Override
    public PIPRes createFromParcel(Parcel source) {
        return new PIPRes(source);
    }

    @Override
    public PIPRes[] newArray(int size) {
        return new PIPRes[size];
    }
}
