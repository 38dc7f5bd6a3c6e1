/*
 * A video entry from the media store. It extends MediaItemRes with size, timing, bucket,
 * orientation and cut-range data, survives Parcel transfer and copying, and builds its own
 * thumbnail. loadThumbnail first tries a frame read from the file with MediaMetadataRetriever. If
 * that fails it decodes the media URI through BitmapUtils, and a thumbnail-table lookup supplies a
 * path when the display name is missing. writeToParcel, the Parcel constructor and copy must list
 * the same fields, the first two in the same order.
 */
package org.ixvoro.sys.video.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.IOException;

import org.ixvoro.sys.bitmap.BitmapUtils;
import org.ixvoro.sys.media.MediaItemRes;

public class VideoMediaItem extends MediaItemRes implements Parcelable {

    /**
     * Kept apart from the inherited dateAdded that VideoSource fills.
     */
    private long dateAdded2 = 0;
    private boolean cached = false;
    private long duration = 0;
    /**
     * -1 until setCacheInfo supplies a value.
     */
    private long dateTaken = -1;
    private int orientation2 = 0;
    private boolean hidden2 = false;

    /**
     * width2 is separate from the inherited width; copy carries both.
     */
    private int width2 = 0, height = 0;
    private String bucketId, bucketName;
    private long date = 0;
    /**
     * Cut range in milliseconds; trimEnd -1 means the cut runs to the end of the clip.
     */
    private boolean trimmed = false;
    private long trimStart = 0, trimEnd = -1;


    public VideoMediaItem copy() {
        VideoMediaItem item = new VideoMediaItem();
        // Copies inherited and own fields one by one, so a new field has to be added here as well
        // as to the Parcel code. Object references such as strings are shared, not cloned.
        item.mediaId = mediaId;
        item.title = title;
        item.selected = selected;
        item.path = path;
        item.thumbnail = thumbnail;
        item.displayName = displayName;
        item.dateAdded = dateAdded;
        item.url = url;

        item.dateAdded2 = dateAdded2;
        item.width2 = width2;
        item.height = height;
        item.cached = cached;
        item.duration = duration;
        item.dateTaken = dateTaken;
        item.width = width;
        item.orientation2 = orientation2;
        item.hidden2 = hidden2;
        item.bucketId = bucketId;
        item.bucketName = bucketName;
        item.date = date;
        item.trimmed = trimmed;
        item.trimStart = trimStart;
        item.trimEnd = trimEnd;
        return item;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public long getDuration() {
        return duration;
    }

    public int getOrientation() {
        return orientation2;
    }

    public long getDateAdded2() {
        return dateAdded2;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth2() {
        return width2;
    }

    public boolean isCached() {
        return cached;
    }

    public Bitmap getThumbnail(Context context) throws IOException {
        // Fixed 120-pixel square, the same size ThumbnailTask uses in its other branch.
        return loadThumbnail(context, 120);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCacheInfo(boolean cached, long duration, long dateTaken) {
        // Sets the three cache-related values together; setDuration can also change duration
        // alone.
        this.cached = cached;
        this.duration = duration;
        this.dateTaken = dateTaken;
    }

    public void setDateAdded2(long value) {
        dateAdded2 = value;
    }

    public VideoMediaItem() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so the Parcel constructor can read that part through
        // super(in) before these. Each boolean travels as one byte, non-zero meaning true.
        super.writeToParcel(dest, flags);
        dest.writeLong(dateAdded2);
        dest.writeByte((byte) (cached ? 1 : 0));
        dest.writeLong(duration);
        dest.writeLong(dateTaken);
        dest.writeInt(orientation2);
        dest.writeByte((byte) (hidden2 ? 1 : 0));
        dest.writeInt(width2);
        dest.writeInt(height);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeLong(date);
        dest.writeByte((byte) (trimmed ? 1 : 0));
        dest.writeLong(trimStart);
        dest.writeLong(trimEnd);

    }

    public static final Parcelable.Creator<VideoMediaItem> CREATOR = new VideoMediaItemCreator();

    protected VideoMediaItem(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; any mismatch shifts every later field.
        super(in);
        dateAdded2 = in.readLong();
        cached = in.readByte() != 0;
        duration = in.readLong();
        dateTaken = in.readLong();
        orientation2 = in.readInt();
        hidden2 = in.readByte() != 0;
        width2 = in.readInt();
        height = in.readInt();
        bucketId = in.readString();
        bucketName = in.readString();
        date = in.readLong();
        trimmed = in.readByte() != 0;
        trimStart = in.readLong();
        trimEnd = in.readLong();
    }

    private String findThumbnailPath(ContentResolver resolver, String id) {
        String jpegPath = null;
        String[] columns = new String[]{
                MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.KIND, MediaStore.Video.Thumbnails._ID
        };

        // Finds the thumbnail-table rows for this video id and returns the DATA path of the first
        // row. The result is null when there is no row or the query gives no cursor.
        Cursor cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            int count = cursor.getCount();
            cursor.moveToFirst();
            jpegPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        return jpegPath;
    }

    @Override
    public String queryThumbnail(ContentResolver resolver, String id) {
        String jpegPath = null;
        String[] columns = new String[]{
                MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.KIND, MediaStore.Video.Thumbnails._ID
        };

        Cursor cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            int count = cursor.getCount();
            cursor.moveToFirst();
            jpegPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        return jpegPath;
    }

    @Override
    public Bitmap loadThumbnail(Context context, int size) throws IOException {
        // The display name holds the file path as VideoSource sets it. Only when it is null is the
        // thumbnail-table path looked up and stored with setUrl.
        String thumbnailPath = getDisplayName();
        if (thumbnailPath == null) {
            thumbnailPath = findThumbnailPath(context.getContentResolver(), mediaId);
            setUrl(thumbnailPath);

        }

        Bitmap thumbnail = null;

        if (thumbnailPath != null) {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(thumbnailPath);
                // A negative time lets the retriever return any frame it treats as representative
                // rather than one at a fixed position.
                frame = retriever.getFrameAtTime(-1);
            } catch (RuntimeException ex) {
                // A retriever failure leaves frame null so the full-bitmap fallback below runs.
            } finally {
                try {
                    // Release has its own catch, so a failure while freeing the retriever cannot
                    // discard a frame already read.
                    retriever.release();
                } catch (RuntimeException ex) {
                }
            }
            if (frame != null)
                thumbnail = ThumbnailUtils.extractThumbnail(frame, size, size,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        if (thumbnail == null || thumbnail.isRecycled()) {
            // Fallback when no usable frame came out: decode the media URI via BitmapUtils and
            // crop it to the same size. If that decode gives null, extractThumbnail also returns
            // null, the identity check skips recycle, and the method returns null.
            Bitmap full = BitmapUtils.loadBitmap(context, getMediaUri(),
                    180);
            thumbnail = ThumbnailUtils.extractThumbnail(full, size, size);
            // Recycling only when the crop made a new bitmap keeps the returned one alive.
            if (full != thumbnail) {
                full.recycle();
            }
        }
        return thumbnail;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth2(int width2) {
        this.width2 = width2;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * Date of the clip in milliseconds, as the scanners read it from the media store.
     */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The rotation of the video in degrees, read back through getOrientation.
     */
    public void setRotation(int rotation) {
        this.orientation2 = rotation;
    }

    /**
     * Content URI of the video in the external video table, built from the media id.
     */
    public Uri getUri() {
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
    }

    /**
     * Keeps the chosen part of the clip: start and end in milliseconds. When trimmed is false the
     * range only records the whole clip.
     */
    public void setCutRange(boolean trimmed, long start, long end) {
        this.trimmed = trimmed;
        this.trimStart = start;
        this.trimEnd = end;
    }

    public boolean isTrimmed() {
        return trimmed;
    }

    public long getTrimStart() {
        return trimStart;
    }

    public long getTrimEnd() {
        return trimEnd;
    }
}
