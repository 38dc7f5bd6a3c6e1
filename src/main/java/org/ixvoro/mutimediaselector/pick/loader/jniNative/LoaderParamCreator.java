/*
 * Parcelable.Creator behind LoaderParam.CREATOR: rebuilds instances from a Parcel and allocates
 * typed arrays.
 */
package org.ixvoro.mutimediaselector.pick.loader.jniNative;

import android.os.Parcel;
import android.os.Parcelable;

final class LoaderParamCreator implements Parcelable.Creator<LoaderParam> {

    @Override
    public LoaderParam createFromParcel(Parcel source) {
        return new LoaderParam(source);
    }

    @Override
    public LoaderParam[] newArray(int size) {
        return new LoaderParam[size];
    }

}
