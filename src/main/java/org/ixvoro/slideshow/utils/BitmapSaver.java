/*
 * Checks the environment before saving a map of bitmaps. A context must be present, external
 * storage must be mounted and the free-space figure must reach 10; each failed check reports one
 * error to the listener and returns early. The code then creates the target directory if it is
 * absent and hands the bitmaps to the ImageCacheManager singleton. Save completion comes back
 * through a ForwardingCallback, which releases the manager before notifying the caller.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.IUtil;
import org.ixvoro.sys.io.StorageInfo;

public abstract class BitmapSaver implements IUtil {

    public static void saveBitmaps(
        Context context,
        String dirPath,
        Map<String, Bitmap> bitmaps, Bitmap.CompressFormat format,
        ImageCacheManager.CacheSaveListener listener,
        Map<String, String> outputFilePaths) {
        if (context == null) {
            if (listener != null) {
                listener.onError(new Exception("context is null"));
            }
            return;
        }
        //判定SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            if (context != null) {
                ToastCompat.showText(context, context.getResources().getString(R.string.no_sd), Toast.LENGTH_LONG);
            }

            if (listener != null) {
                listener.onError(new Exception("sd is null"));
            }

            return;
        }

        //判定SD空间是否满了
        long external = StorageInfo.getExternalAvailableKb() / 1024;
        // The free-space figure is divided by 1024 and truncated, so an input of 9000 gives 8,
        // which is below 10, and saving stops.
        if (external < 10) {
            if (context != null) {
                ToastCompat.showText(context, context.getResources().getString(R.string.sd_full), Toast.LENGTH_LONG);
            }
            if (listener != null) {
                listener.onError(new Exception("sd is full"));
            }
            return;
        }
        try {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A directory-creation exception is reported here, yet execution continues to the save
            // steps below.
            if (listener != null) {
                listener.onError(e);
            }
        }
        // init gets the context before getInstance is called, and the listener is set before
        // saveAll begins.
        ImageCacheManager.init(context);
        ImageCacheManager m = ImageCacheManager.getInstance();
        m.setSaveParams(context, bitmaps, format, outputFilePaths);
        // Wrapping the listener lets ForwardingCallback release the manager before the caller
        // hears the result.
        m.setListener(new ForwardingCallback(listener));
        m.saveAll();
    }
}
