/*
 * Rebuilds ImageMediaItem objects from a parcel and makes typed arrays of them; the item's CREATOR
 * uses it.
 */
package org.ixvoro.sys.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds ImageMediaItem through its Parcel constructor.
 */
final class ImageMediaItemCreator implements Parcelable.Creator<ImageMediaItem> {
    @Override
    public ImageMediaItem createFromParcel(Parcel source) {
        // The constructor reads fields in the order writeToParcel wrote them.
        return new ImageMediaItem(source);
    }

    @Override
    public ImageMediaItem[] newArray(int size) {
        return new ImageMediaItem[size];
    }
}
