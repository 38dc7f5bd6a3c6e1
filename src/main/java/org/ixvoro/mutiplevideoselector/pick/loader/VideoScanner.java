/*
 * Builds a MediaCollection from the MediaStore video table on external storage, newest DATE_ADDED
 * first. A row is kept only if its file exists, it lasts at least 1000 ms and it has one of the
 * listed extensions. Kept rows become VideoMediaItems through newItem and are filed with add3. Any
 * exception during the query or the loop discards the partial collection and returns null, and the
 * cursor is closed in every case.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

import org.ixvoro.mutiplevideoselector.base.Timeable;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class VideoScanner implements Timeable {
    static String TAG = "MediaDbScan";

    /**
     * 扫描数据库获取文件的信息
     */
    public MediaCollection scan(Context context) {
        MediaCollection st = new MediaCollection(context);
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            final String[] columns = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,//视频路径
                    MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT
            };
            String order = MediaStore.Video.Media.DATE_ADDED + " DESC";

            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, order);

            if (cursor.moveToFirst()) {
                int idColural = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
                // Unlike the OrThrow calls, getColumnIndex returns -1 for a missing column instead
                // of throwing.
                int bucketIDcolumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int pathColural = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                // The index is not kept, but the call still throws if SIZE is missing, which ends
                // the scan with null.
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int durColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                int widthColulumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.WIDTH);
                int heightColulumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.HEIGHT);

                do {
                    long duration = cursor.getLong(durColumn);
                    String path = cursor.getString(pathColural);
                    // A row with a null path makes this constructor throw, which ends the whole
                    // scan with null.
                    File view = new File(path);

                    // skip missing files and videos shorter than one second
                    if (!view.exists() || duration < 1000) {
                        // continue in a do-while jumps to the moveToNext condition, so skipping a
                        // row still advances the cursor.
                        continue;
                    }

                    // check support video format
                    String ext = path;
                    int pos = ext.lastIndexOf(".");
                    if (pos < 0) {
                        continue;
                    }
                    // Everything after the last dot is the extension. clip.MP4 gives MP4, which is
                    // accepted case-insensitively, while movie.mkv gives mkv and is skipped.
                    ext = ext.substring(pos + 1);
                    boolean isSupported = ("MP4".equalsIgnoreCase(ext)
                            || "M4V".equalsIgnoreCase(ext)
                            || "3GP".equalsIgnoreCase(ext)
                            || "3GPP".equalsIgnoreCase(ext)
                            || "3G2".equalsIgnoreCase(ext)
                            || "3GPP2".equalsIgnoreCase(ext)
                            || "WMV".equalsIgnoreCase(ext));
                    if (!isSupported) { // video only, no need to check image
                        continue;
                    }

                    VideoMediaItem item = newItem();
                    item.setMediaId(cursor.getString(idColural));// set id
                    item.setBucketId(cursor.getString(bucketIDcolumn));// set bucketID
                    item.setBucketName(cursor.getString(bucketNameColumn));// set bucketName
                    item.setPath(path);
                    item.setDuration(duration);// set duration
                    // DATE_MODIFIED is in seconds and is scaled to ms, so 1,500 s becomes
                    // 1,500,000 ms, the unit that add3 and getLatestTime use.
                    long date = cursor.getLong(dateColumn) * 1000;// set date
                    item.setDate(date);
                    item.setWidth(cursor.getInt(widthColulumn));// set width
                    item.setHeight(cursor.getInt(heightColulumn));// set height

                    st.add3(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Read images db failed" + e.getMessage());
            // Returning from the catch still runs finally, so the cursor is closed before null is
            // returned.
            return null;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return st;
    }

    /**
     * Public and non-final, so a subclass can override it to supply a different VideoMediaItem for
     * each row.
     */
    public VideoMediaItem newItem() {
        return new VideoMediaItem();
    }
}
