/*
 * Queries the media store once for every external image, newest modified first, turns each row
 * into an ImageMediaItem and groups the items by folder id in first-seen order. Each album is then
 * sorted newest first, and the albums are sorted by their newest picture. A null cursor or any
 * runtime failure gives null rather than a partial result.
 */
package org.ixvoro.sys.base;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the pictures of the media store and groups them into albums by folder.
 */
class PhotoScanner {

    /**
     * Cursor indexes below follow this order: 0 id, 1 bucket id, 2 bucket name, 3 path, 4 modified
     * date, 6 size.
     */
    static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.SIZE
    };

    /**
     * Null when the media store cannot be read.
     */
    static LoadResult scan(Context context, MediaLoadOptions options) {
        Map<String, List<ImageMediaItem>> byBucket = new LinkedHashMap<>();
        // try-with-resources closes the cursor on every return and exception.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                long size = cursor.getLong(6);
                // Null options, or the default minSizeBytes of 0, keep every row.
                if (options != null && size < options.minSizeBytes) {
                    continue;
                }
                ImageMediaItem item = new ImageMediaItem();
                item.setId(cursor.getString(0));
                item.setBucketId(cursor.getString(1));
                item.setBucketDisplayName(cursor.getString(2));
                item.setPath(cursor.getString(3));
                // The name is the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
                // "a.jpg"; a path with no slash stays whole.
                item.setDisplayName(cursor.getString(3) == null ? null
                        : cursor.getString(3).substring(cursor.getString(3).lastIndexOf('/') + 1));
                // DATE_MODIFIED is in seconds; multiplying by 1000 gives milliseconds.
                item.setDateAdded(cursor.getLong(4) * 1000);
                item.setOrientation(cursor.getInt(5));
                item.setSize((int) size);
                // Pictures without a bucket id share one album under the key "".
                String key = item.getBucketId() != null ? item.getBucketId() : "";
                List<ImageMediaItem> album = byBucket.get(key);
                if (album == null) {
                    album = new ArrayList<>();
                    byBucket.put(key, album);
                }
                album.add(item);
            }
        } catch (RuntimeException e) {
            return null;
        }
        List<List<ImageMediaItem>> albums = new ArrayList<>(byBucket.values());
        for (List<ImageMediaItem> album : albums) {
            Collections.sort(album, new NewestFirstComparator());
        }
        Collections.sort(albums, new AlbumComparator());
        return new LoadResult(albums);
    }
}
