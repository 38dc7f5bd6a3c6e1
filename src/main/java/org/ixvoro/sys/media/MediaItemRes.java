/*
 * A parcelable media record holding ids, names, paths, dates and display flags, with plain
 * accessors. Thumbnail lookup and decoding return null at this level, and loadThumbnail() routes
 * to decodeThumbnail() with ARGB_4444. writeToParcel() and the Parcel constructor must handle the
 * same fields in the same order, and CREATOR relies on that to rebuild items.
 */
package org.ixvoro.sys.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.IOException;

public class MediaItemRes implements Parcelable {

    protected String mediaId;
    protected String title;
    protected boolean selected;

    protected String path = null;
    protected String thumbnail;
    protected String displayName=null;
    protected long dateAdded=0;

    protected int orientation;
    protected int width;

    protected boolean hidden = false;

    public void setUrl(String url) {
        this.url = url;
    }

    protected String url = null;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * Appends the id as the last path segment of MediaStore's external images content URI.
     */
    public Uri getMediaUri(){
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * The base version returns null whatever the arguments.
     */
    public String queryThumbnail(ContentResolver cr, String path) {
        return null;
    }


    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as a byte, 1 or 0; this order is the layout that the Parcel
        // constructor reads back.
        dest.writeString(this.mediaId);
        dest.writeString(this.title);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.path);
        dest.writeString(this.thumbnail);
        dest.writeString(this.displayName);
        dest.writeLong(this.dateAdded);
        dest.writeString(this.url);
        dest.writeInt(this.orientation);
        dest.writeInt(this.width);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read exactly the sequence that writeToParcel() writes, and any nonzero byte reads as
     * true. Adding a field means adding it at the same position in both methods.
     */
    protected MediaItemRes(Parcel in) {
        this.mediaId = in.readString();
        this.title = in.readString();
        this.selected = in.readByte() != 0;
        this.path = in.readString();
        this.thumbnail = in.readString();
        this.displayName = in.readString();
        this.dateAdded = in.readLong();
        this.url = in.readString();
        this.orientation = in.readInt();
        this.width = in.readInt();
        this.hidden = in.readByte() != 0;
    }

    /**
     * The width is passed through unchanged; only the ARGB_4444 config, 2 bytes per pixel, is
     * fixed here.
     */
    public Bitmap loadThumbnail(Context context, int megaPixelWidth) throws IOException {
        return decodeThumbnail(context, megaPixelWidth, Bitmap.Config.ARGB_4444);
    }

    /**
     * Returns null at this level, and put() ignores null bitmaps, so nothing gets cached.
     */
    public Bitmap decodeThumbnail(Context context, int megaPixelWidth,
                                  Bitmap.Config preferredConfig) {
        return null;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Rebuilds items through the protected Parcel constructor.
     */
    public static final Creator<MediaItemRes> CREATOR = new MediaItemResCreator();


    /**
     * Leaves the field defaults: null path, display name and url, zero date, not hidden.
     */
    public MediaItemRes() {
    }
}
