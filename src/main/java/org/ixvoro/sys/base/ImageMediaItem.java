package org.ixvoro.sys.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.media.MediaItemRes;

/**
 * One picture of the media store: its id, folder (bucket), file path, date, orientation and size
 * in bytes.
 */
public class ImageMediaItem extends MediaItemRes implements Parcelable {

    protected String bucketId;
    protected String bucketDisplayName;
    protected int size;
    protected boolean current = false;

    public ImageMediaItem() {
        super();
    }

    /**
     * Reads in the order writeToParcel writes: the parent's fields, bucket id, bucket name, size,
     * then current as one byte.
     */
    protected ImageMediaItem(Parcel in) {
        super(in);
        this.bucketId = in.readString();
        this.bucketDisplayName = in.readString();
        this.size = in.readInt();
        this.current = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.bucketId);
        dest.writeString(this.bucketDisplayName);
        dest.writeInt(this.size);
        dest.writeByte(this.current ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ImageMediaItem> CREATOR = new ImageMediaItemCreator();

    /**
     * The media store id.
     */
    public void setId(String id) {
        setMediaId(id);
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setSize(int size) {
        // Size in bytes as an int; the scanner casts the media store's long size down to it.
        this.size = size;
    }

    /**
     * True for the picture whose folder the picker opens first.
     */
    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * The picture file decoded to at most megaPixelWidth on its longest side.
     */
    @Override
    public Bitmap decodeThumbnail(Context context, int megaPixelWidth, Bitmap.Config preferredConfig) {
        // The result is not turned by the orientation; ThumbnailLoader.decode does the rotation.
        return BitmapLoader.loadFromPath(path, megaPixelWidth);
    }
}
