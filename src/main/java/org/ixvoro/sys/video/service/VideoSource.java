/*
 * Reads every video row from the external media store, newest added first, and collects those
 * passing file, length and extension checks into a new ThumbnailLoader. Each item stores the
 * bucket id as the grouping key and the file path as its display name. Any exception is logged and
 * makes the whole result null.
 */
package org.ixvoro.sys.video.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class VideoSource implements VideoService{
    static String logTag = "MediaDbScan";

    public ThumbnailLoader scanDatabase(Context context){
        ThumbnailLoader videoLoader = new ThumbnailLoader(context);
        Cursor cursor = null;
        try {

            ContentResolver resolver = context.getContentResolver();
            String[] columns = new String[]{
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT};
            // Newest-added order means each folder's first item, used for its cover and its path,
            // is its most recently added video.
            String orderBy = MediaStore.Video.Media.DATE_ADDED + " DESC";
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
            // An empty result skips the loop and returns an empty loader. A null cursor throws
            // here and ends in the catch, returning null.
            if (cursor.moveToFirst()) {
                int columnIndexID = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int columnIndexBucketId = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                int columnIndexBucketName = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int colIndexDateAdded = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                int colIndexSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int columnIndexDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int columnWidth = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
                int columnHeight = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);

                do {
                    long delta = cursor.getLong(columnIndexDuration);
                    String path = cursor.getString(columnIndexData);
                    Log.i("SysVideoSelector", "video file : " + path);
                    // 验证文件
                    File file = new File(path);
                    // A continue inside do-while still evaluates moveToNext, so skipped rows
                    // advance the cursor normally.
                    if (!file.exists())//文件不存在
                        continue;
                    // Clips shorter than 1000 ms are dropped: a duration of 999 is skipped and
                    // 1000 is kept.
                    if (delta < 1000)
                        continue;

                    //验证文件格式
                    int beginOfExt = path.lastIndexOf(".");
                    // Paths without a dot never reach the item-building block, so they are skipped
                    // as well.
                    if (beginOfExt >= 0) {
                        String ext = path.substring(beginOfExt + 1);

                        // Case-insensitive match on the text after the last dot: 'VID_1.MP4' and
                        // 'a.3gpp' pass, 'clip.mkv' does not.
                        boolean formatOK = ext.equalsIgnoreCase("MP4")
                                || ext.equalsIgnoreCase("M4V")
                                || ext.equalsIgnoreCase("3GP")
                                || ext.equalsIgnoreCase("3GPP")
                                || ext.equalsIgnoreCase("3G2")
                                || ext.equalsIgnoreCase("3GPP2")
                                || ext.equalsIgnoreCase("WMV");

                        if (!formatOK)
                            continue;

                        VideoMediaItem mediaItem = newItem();
                        mediaItem.setMediaId(cursor.getString(columnIndexID));
                        // The bucket id goes into path, the key ThumbnailLoader groups by, so all
                        // videos of one bucket share a folder entry.
                        mediaItem.setPath(cursor.getString(columnIndexBucketId));
                        mediaItem.setBucketId(cursor.getString(columnIndexBucketId));
                        mediaItem.setBucketName(cursor.getString(columnIndexBucketName));
                        mediaItem.setThumbnail(cursor.getString(columnIndexBucketName));
                        // The file path becomes the display name, and folderPath and loadThumbnail
                        // read it back from there.
                        mediaItem.setDisplayName(path);
                        mediaItem.setDateAdded(cursor.getLong(colIndexDateAdded));
                        mediaItem.setWidth2(cursor.getInt(columnWidth));
                        mediaItem.setHeight(cursor.getInt(columnHeight));
                        videoLoader.addItem(mediaItem);
                    }

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(logTag, "Read images db failed" + ex.getMessage());
            // A failed scan yields null rather than a partial loader, so listeners receive null.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return videoLoader;
    }

    /**
     * Public and non-final, so a subclass can override it to supply its own item instances.
     */
    public VideoMediaItem newItem(){
        return  new VideoMediaItem();
    }
}
