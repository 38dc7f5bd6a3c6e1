/*
 * Picks a public picture folder, reserves a fresh file in it named by the current time, and hands
 * the bitmap, file and format to a new worker thread. Results for the caller go through a Handler
 * on the main looper. save and saveImage differ only in how the folder is chosen, and both then go
 * through uniqueFile and write. A missing or recycled bitmap never starts a thread: the reserved
 * empty file is deleted and the error is posted.
 */
package org.ixvoro.sys.bitmap_output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a bitmap as a picture file on a worker thread, adds it to the media store and reports to
 * the callback on the main thread.
 */
public class BitmapSaver {

    /**
     * The folder that saveDir names, made if missing.
     */
    public static File getSaveFolder(Context context, SaveDIR saveDir) {
        File folder;
        if (saveDir == SaveDIR.DCIM) {
            // DCIM always means the Camera subfolder inside it.
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        } else {
            // Any other value files pictures under Pictures, in a folder named by the app's
            // visible label.
            String appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Saves under a name made of the current time, e.g. IMG_20240131_154501.jpg.
     */
    public static void save(Context context, Bitmap bitmap, SaveDIR saveDir, Bitmap.CompressFormat format,
                            SaveCallback callback) {
        // The folder exists by the time uniqueFile tries to create the file in it.
        write(context, bitmap, uniqueFile(getSaveFolder(context, saveDir), format), format, callback);
    }

    /**
     * Saves into the folder dirName of the place that saveDir names (DCIM or Pictures), as a file
     * named by the time.
     */
    public static void saveImage(Context context, Bitmap bitmap, SaveDIR saveDir, String dirName,
                                 Bitmap.CompressFormat format, SaveCallback callback) {
        // Unlike save, the subfolder name comes from the caller, and DCIM is not narrowed to
        // Camera.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                saveDir == SaveDIR.DCIM ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES), dirName);
        folder.mkdirs();
        write(context, bitmap, uniqueFile(folder, format), format, callback);
    }

    /**
     * Reserves a name by creating an empty file. createNewFile fails when the file exists, so if
     * IMG_<time>.jpg is taken the next try is IMG_<time>_1.jpg, then _2 and so on. The empty file
     * is what write later fills or deletes.
     */
    private static File uniqueFile(File folder, Bitmap.CompressFormat format) {
        String name = fileName(format);
        // base is the name without its extension, so the counter goes before the dot.
        String base = name.substring(0, name.length() - extension(format).length());
        File file = new File(folder, name);
        for (int i = 1; ; i++) {
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                return file;
            }
            file = new File(folder, base + "_" + i + extension(format));
        }
    }

    static String fileName(Bitmap.CompressFormat format) {
        // Locale.US keeps the digits ASCII whatever the device locale. With one-second resolution,
        // two saves in the same second get the same name, which uniqueFile resolves.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + extension(format);
    }

    static void write(Context context, Bitmap bitmap, File file, Bitmap.CompressFormat format, SaveCallback callback) {
        // The worker gets the application context rather than a short-lived one such as an
        // Activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Posting through a main-looper Handler makes the callback run on the main thread, even
        // when write is called from another thread.
        Handler handler = new Handler(Looper.getMainLooper());
        if (bitmap == null || bitmap.isRecycled()) {
            // the name was reserved with an empty file; nothing is written to it
            file.delete();
            handler.post(new SaveResultTask(callback, null, null, new IOException("no bitmap to save")));
            return;
        }
        // One thread per save and nothing waits for it, so write returns before the file holds any
        // data.
        new Thread(new SaveTask(appContext, bitmap, file, format, callback, handler), "BitmapSaver").start();
    }

    static String extension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return ".png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return ".jpg";
        }
        // Every format that is neither PNG nor JPEG, such as the WEBP variants, falls here;
        // mimeType splits the same way, so name and type agree.
        return ".webp";
    }

    static String mimeType(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return "image/png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return "image/jpeg";
        }
        return "image/webp";
    }

    /**
     * Writes the file at once on the calling thread; throws when it cannot.
     */
    public static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the top setting for lossy formats, and PNG ignores it. A false return
            // from compress becomes an IOException, and try-with-resources still closes the
            // stream.
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
        }
    }

    static void scan(Context context, File file, Bitmap.CompressFormat format) {
        // The MIME type comes from the same format as the extension. The null listener means
        // nothing is told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{mimeType(format)}, null);
    }

    static Uri uriOf(File file) {
        // A file-scheme Uri built straight from the path.
        return Uri.fromFile(file);
    }
}
