package org.ixvoro.sys.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Decodes an image of the assets at full size; null when it is missing.
 */
public class BitmapAssets {

    public static Bitmap getImageFromAsset(Context context, String path) {
        // Full size, and null when the asset is missing or the context is null.
        return BitmapLoader.loadBitmap(context, path);
    }
}
