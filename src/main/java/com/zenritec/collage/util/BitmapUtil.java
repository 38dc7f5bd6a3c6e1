package com.zenritec.collage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Small picture helpers of the collage library.
 */
public class BitmapUtil {

    /**
     * Decodes a picture given by an asset path, or by a file path when it starts with "/"; null
     * when it cannot be read.
     */
    public static Bitmap getBitmap(Context context, String path) {
        // A null or empty path gives null without touching the assets.
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("/")) {
            // BitmapFactory.decodeFile gives null, not an exception, when the file cannot be read.
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
