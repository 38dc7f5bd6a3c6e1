package org.ixvoro.sys.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Bitmap size helpers: fitting into a fixed size and decoding URIs.
 */
public class BitmapUtils {

    /**
     * A new width × height bitmap filled by the source, scaled to cover it and cut at the center
     * (no stretching); null for a missing or recycled source. The source stays.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null || src.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        // The larger ratio makes the source cover both sides, and the crop is the part that fits.
        // Example: 400x200 into 100x100 gives scale 0.5 and a 200x200 crop at left 100, top 0.
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        // Math.min keeps rounding from pushing the crop past the source edge.
        int cropW = Math.min(src.getWidth(), Math.round(width / scale));
        int cropH = Math.min(src.getHeight(), Math.round(height / scale));
        int left = (src.getWidth() - cropW) / 2;
        int top = (src.getHeight() - cropH) / 2;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, new Rect(left, top, left + cropW, top + cropH), new Rect(0, 0, width, height), paint);
        return out;
    }

    /**
     * Same as scaleBitmap, as is resizeBitmap below.
     */
    public static Bitmap scale(Bitmap src, int width, int height) {
        return scaleBitmap(src, width, height);
    }

    public static Bitmap resizeBitmap(Bitmap src, int width, int height) {
        return scaleBitmap(src, width, height);
    }

    /**
     * The URI decoded to at most maxSize on its longest side.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxSize) {
        return BitmapLoader.loadBitmap(context, uri, maxSize);
    }
}
