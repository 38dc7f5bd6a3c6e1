package org.ixvoro.sys.sticker.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file, creating the folder.
 */
public class BitmapFileSaver {

    /**
     * PNG when png is true, else JPEG at the given quality; false when the file can't be written.
     */
    public static boolean save(Bitmap bitmap, String path, int quality, boolean png) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // A bare file name has no parent, so no folder is made. If the folder can't be made, the
        // stream below throws and the method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores quality for it.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
