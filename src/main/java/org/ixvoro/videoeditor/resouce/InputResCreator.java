/*
 * Rebuilds InputRes objects from a Parcel through InputRes's protected Parcel constructor, and
 * creates typed arrays, acting as InputRes.CREATOR.
 */
package org.ixvoro.videoeditor.resouce;

import android.os.Parcel;
import android.os.Parcelable;

final class InputResCreator implements Parcelable.Creator<InputRes>
{
    @Override
    public InputRes createFromParcel(Parcel in)
    {
        return new InputRes(in);
    }

    @Override
    public InputRes[] newArray(int size)
    {
        return new InputRes[size];
    }
}
