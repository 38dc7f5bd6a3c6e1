package camera.best.libfacestickercamera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps pictures between the camera screens under a key: a plain name is a PNG file in the hidden
 * .tmpb folder of external storage, a key holding a '/' is used as the file path itself.
 */
public class BitmapUtil {

    /**
     * A key holding any '/' is taken as a path as it is, so a relative one resolves against the
     * working directory and not the .tmpb folder.
     */
    static File fileOf(String key) {
        if (key.indexOf('/') >= 0) {
            return new File(key);
        }
        return new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/", key);
    }

    /** Writes the bitmap losslessly under the key, replacing what was there. */
    public static void saveBitmap(String key, Bitmap bitmap) throws IOException {
        if (key == null || bitmap == null || bitmap.isRecycled()) {
            throw new IOException("nothing to save");
        }
        File file = fileOf(key);
        File folder = file.getParentFile();
        // A folder that is missing and cannot be made ends the save before any file is opened.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
            out.flush();
        } finally {
            // The stream is closed on every path, even when encoding fails, and the opened file
            // stays on disk.
            out.close();
        }
    }

    /** The bitmap kept under the key, or null when there is none. */
    public static Bitmap loadBitmap(String key) {
        return decodeFile(key);
    }

    public static Bitmap decodeFile(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A mutable bitmap lets callers draw on or change the picture they get back.
        options.inMutable = true;
        // Null also comes back when the file exists but cannot be decoded.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public static boolean deleteFile(String key) {
        if (key == null) {
            return false;
        }
        File file = fileOf(key);
        // False both when nothing was stored under the key and when the delete fails.
        return file.exists() && file.delete();
    }
}
