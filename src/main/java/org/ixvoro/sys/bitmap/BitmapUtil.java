package org.ixvoro.sys.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Two-step decoding: read the size first (decodeBounds), then decode at a chosen sample size.
 */
public class BitmapUtil {

    /**
     * Options holding only outWidth / outHeight of the stream (0 when it is no image); the stream
     * is read but not closed.
     */
    public static BitmapFactory.Options decodeBounds(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only the size fields and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        // Cleared again so the caller can set inSampleSize and pass the same options to a real
        // decode.
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Same as the stream form, for a file path.
     */
    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        return options;
    }

    public static Bitmap decodeSampledAsset(Resources resources, String path, int sampleSize) {
        return BitmapLoader.getImageFromAssets(resources, path, sampleSize);
    }

    public static Bitmap decodeSampledBitmap(Context context, String path, int sampleSize) {
        return BitmapLoader.load(context, path, sampleSize);
    }

    public static Bitmap getImageFromAssets(Context context, String path) {
        return BitmapLoader.loadBitmap(context, path);
    }
}
