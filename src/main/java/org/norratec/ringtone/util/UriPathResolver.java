package org.norratec.ringtone.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the media store entry of an audio file.
 */
public class UriPathResolver {

    /**
     * The content uri of the external audio entry whose file is path, or null when the file has
     * no entry.
     */
    public static Uri resolveUri(Context context, String path) {
        // Matched on the DATA column, which holds the file path, so path must be spelled exactly
        // as the media store stored it.
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Audio.Media._ID},
                    MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
            // When several rows share the path, the first one is used.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(contentUri, cursor.getLong(0));
            }
        } catch (Exception e) {
            // Any failure of the query leaves the result null, the same as a file with no entry.
            e.printStackTrace();
        } finally {
            // This runs on the early return too, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
