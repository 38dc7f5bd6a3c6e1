package org.ixvoro.mediautils.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked or shared media Uri into a file path.
 */
public class FileUtils {

    /**
     * file:// gives its path; a media or external-storage document Uri is looked up by its id; any
     * other content:// Uri is read from its _data column. Returns the Uri's own path when no
     * lookup gives one, and null for a null Uri.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            // Other schemes have no file; their path part is returned as it is.
            return uri.getPath();
        }
        String path = null;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Document ids read "type:rest", e.g. "primary:DCIM/a.mp4" or "video:42".
                String[] split = documentId.split(":");
                String authority = uri.getAuthority();
                if ("com.android.externalstorage.documents".equals(authority) && split.length > 1) {
                    // Only the primary volume is mapped; other volumes leave path null and fall
                    // back below.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                    // Types other than video, audio and image are looked up in the Files table.
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    // The part after the colon is the row id.
                    path = queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                        path = queryDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                }
            } else {
                path = queryDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failed lookup ends here; a content Uri's own path need not be a file path.
        return path != null ? path : uri.getPath();
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read; a missing _data column gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, the early return included.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
