/*
 * Reads the device MediaStore into a MediaGroups: videos when constructed with type 0, images
 * otherwise. Each cursor row becomes a VideoMediaItem or ImageMediaItem whose path holds the
 * bucket id, thumbnail the bucket display name and display name the file path, and is passed to
 * add2. Any exception while querying or reading discards partial results and returns null, and the
 * cursor is closed in every case.
 */
package org.ixvoro.mutimediaselector.pick.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

import org.ixvoro.mutimediaselector.base.MediaItemSink;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;

/**
 * Description: query medias from mediaStore.
 */
public class MediaStoreScanner implements MediaItemSink {

    static String TAG = "MediaDbScan";

    private int mediaType = 0;

    public MediaStoreScanner(int mediaType) {
        this.mediaType = mediaType;
    }

    public MediaGroups scan(Context context) {

        // A fresh MediaGroups per call, so repeated scans never mix results.
        MediaGroups groups = new MediaGroups(context);
        // type 0 scans videos, any other type scans images
        if(mediaType == 0){
            return scanVideos(groups, context);
        }
        return scanImages(groups, context);
    }

    private MediaGroups scanVideos(MediaGroups groups, Context context) {

        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[] {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.MediaColumns.DATE_TAKEN,
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,

            };
            // Rows come newest by date added first, but each item's time is taken from
            // DATE_MODIFIED below.
            String orderBy = MediaStore.Video.Media.DATE_ADDED + " DESC";
            // A null cursor makes moveToFirst throw, which the catch turns into a null result.
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);

            // An empty result skips the loop and returns an empty MediaGroups.
            if (cursor.moveToFirst()) {
                int idId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                // Bucket columns use getColumnIndex, which returns -1 when a column is missing,
                // instead of throwing like the others.
                int albumId = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                int albumNameName = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int dataId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int sizeId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int durationId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int modifyId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                int widthId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
                int heightId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);

                // Every continue below jumps to moveToNext in the loop condition, so a skipped row
                // just moves the cursor on.
                do {
                    long duration = cursor.getLong(durationId);

                    String data = cursor.getString(dataId);
                    File file = new File(data);
                    // Rows whose file no longer exists on disk are dropped.
                    if (!file.exists()) {
                        continue;
                    }

                    // MediaStore durations are milliseconds, so clips shorter than one second are
                    // dropped.
                    if(duration < 1000) continue;
                    // exclude some invalid video
                    boolean isV = false;
                    // Takes the text after the last dot as the extension; a path without any dot
                    // is dropped, and e.g. /a.b/clip gives b/clip, which matches nothing.
                    int pos = data.lastIndexOf(".");
                    if(pos < 0){
                        continue;
                    }
                    String postfix = data.substring(pos+1);
                    // Case-insensitive list, so clip.MP4 and clip.mp4 both pass while an mkv file
                    // is dropped.
                    isV = "MP4".equalsIgnoreCase(postfix)
                            || "M4V".equalsIgnoreCase(postfix)
                            || "3GP".equalsIgnoreCase(postfix)
                            || "3GPP".equalsIgnoreCase(postfix)
                            || "3G2".equalsIgnoreCase(postfix)
                            || "3GPP2".equalsIgnoreCase(postfix) || "WMV".equalsIgnoreCase(postfix);

                    if (!isV) {
                        continue;
                    }

                    VideoMediaItem videoMediaItem = new VideoMediaItem();
                    videoMediaItem.setMediaId(cursor.getString(idId));
                    // Groups are keyed by bucket id rather than by folder path.
                    videoMediaItem.setPath(cursor.getString(albumId));
                    videoMediaItem.setThumbnail(cursor.getString(albumNameName));
                    videoMediaItem.setDisplayName(data);
                    videoMediaItem.setDuration(duration);
                    // DATE_MODIFIED is in seconds; multiplying by 1000 gives the milliseconds
                    // MediaGroups formats into day keys, e.g. 1,500 s becomes 1,500,000 ms.
                    videoMediaItem.setDateAdded(cursor.getLong(modifyId) * 1000);
                    int width = cursor.getInt(widthId);
                    int height = cursor.getInt(heightId);
                    videoMediaItem.setWidth2(width);
                    videoMediaItem.setHeight(height);

                    groups.add2(videoMediaItem);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Any failure, including one from a single row, drops all rows read so far.
            e.printStackTrace();
            Log.e(TAG, "Read images db failed" + e.getMessage());
            return null;
        } finally {
            // Runs on success and failure alike, so the cursor is released even when null is
            // returned.
            if (cursor != null) {
                cursor.close();
            }
        }

        return groups;
    }

    private MediaGroups scanImages(MediaGroups groups, Context context) {

        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.WIDTH};
            // Images are ordered by modification time, matching the time stored on each item.
            String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);

            if (cursor.moveToFirst()) {
                int idId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int albumId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int albumNameName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dataId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int modifyId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
                int orientationId = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
                int widthId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);

                // Images get no existence, duration or extension filtering; every row is added.
                do {
                    MediaItemRes imageItem = new ImageMediaItem();
                    imageItem.setMediaId(cursor.getString(idId));
                    imageItem.setPath(cursor.getString(albumId));
                    imageItem.setThumbnail(cursor.getString(albumNameName));
                    imageItem.setDisplayName(cursor.getString(dataId));
                    // Same seconds-to-milliseconds conversion as for videos.
                    imageItem.setDateAdded(cursor.getLong(modifyId)*1000);
                    imageItem.setWidth( cursor.getInt(widthId));
                    imageItem.setOrientation(cursor.getInt(orientationId));
                    groups.add2(imageItem);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Read images db failed" + e.getMessage());
            // As with videos, partial results are discarded.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groups;
    }
}
