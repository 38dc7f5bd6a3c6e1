package org.ixvoro.sys.asset;

import android.content.Context;
import android.graphics.Bitmap;

import org.ixvoro.sys.bitmap.BitmapLoader;

/**
 * Decodes an image of the assets at full size; null when it is missing.
 */
public class AssetBitmapLoader {

    /**
     * The path is relative to the assets root; a null context also gives null.
     */
    public static Bitmap decodeAsset(Context context, String path) {
        return BitmapLoader.loadBitmap(context, path);
    }
}
