package camera.best.libfacestickercamera.utils;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the files the camera writes: the media type is MediaStore's (1 a photo, 3 a video) and the
 * file goes into DCIM/Camera under the current time, e.g. VID_20240131_154501.mp4.
 */
public class MediaFileUtils {

    /**
     * Returns the new file (not yet created), or null for another media type or when the folder
     * cannot be made.
     */
    public static File createMediaFile(Context context, int mediaType) {
        // The folder is made before the type is checked, so it is made even when null comes back.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // Locale.US keeps the digits ASCII on any device. Names change once a second, so two files
        // of one type in the same second get the same name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            return new File(folder, "IMG_" + time + ".jpg");
        } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            return new File(folder, "VID_" + time + ".mp4");
        }
        return null;
    }
}
