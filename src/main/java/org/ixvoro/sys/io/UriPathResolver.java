package org.ixvoro.sys.io;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Turns media URIs into file paths, and reads small text files.
 */
public class UriPathResolver {

    private final Context context;

    public UriPathResolver(Context context) {
        this.context = context;
    }

    /**
     * The file path of a file: URI, or the DATA column of a content: URI; null when the URI has
     * no file behind it.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // Returned without checking that the file exists.
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources skips a null cursor and closes any real one.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex gives -1 when the provider has no DATA column. The column
                    // itself may also hold null.
                    return index >= 0 ? cursor.getString(index) : null;
                }
            } catch (Exception e) {
                // Any provider error, such as a refused permission, reads as no path.
                return null;
            }
        }
        return null;
    }

    /**
     * The whole file as UTF-8 text; throws when it cannot be read.
     */
    public String readFileAsString(String path) throws IOException {
        try (InputStream is = new FileInputStream(new File(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded once at the end, so a UTF-8 character split across two 4096-byte reads stays
            // whole.
            return out.toString("UTF-8");
        }
    }
}
