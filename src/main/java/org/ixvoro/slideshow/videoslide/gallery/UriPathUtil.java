package org.ixvoro.slideshow.videoslide.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the URIs that the gallery and the camera hand out into file paths: a file URI or a bare
 * path gives its path, a content URI the file path that its provider records in the data column.
 */
public class UriPathUtil {

    /**
     * Returns "" when a content URI has no recorded file path, so callers can test with
     * TextUtils.isEmpty.
     */
    public static String toPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        // With no scheme the URI is a bare path, and getPath returns it unchanged.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        // Querying the provider needs a context; without one a content URI falls through to "".
        if ("content".equals(scheme) && context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // The provider may lack the data column (index -1) or hold null in it; both
                    // cases end as "".
                    if (column >= 0 && !cursor.isNull(column)) {
                        return cursor.getString(column);
                    }
                }
            } catch (Exception e) {
                // A query that throws is logged and also ends as "".
                e.printStackTrace();
            } finally {
                // Closed in finally so that the return from inside the try still releases the
                // cursor.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return "";
    }
}
