package org.ixvoro.sys.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.sys.loader.BitmapLoadListener;

/**
 * Decodes bitmaps from the assets, the app resources, files and content URIs. Sizes are the
 * longest side in pixels: the decode samples down by powers of two and then scales the result so
 * that its longest side is at most that size. Every method returns null when the source is
 * missing or cannot be decoded.
 */
public class BitmapLoader {

    /**
     * One background thread, so URI loads run one at a time in submit order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Largest power of two that keeps the longest side at or above maxSize.
     */
    static int sampleSizeFor(int width, int height, int maxSize) {
        int sample = 1;
        // A size of zero or less means no sampling.
        if (maxSize <= 0) {
            return sample;
        }
        int longest = Math.max(width, height);
        // E.g. 4000x3000 with maxSize 1000: 4000/2 and 4000/4 are at least 1000, 4000/8 is not, so
        // 4 gives 1000x750.
        while (longest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }

    private static BitmapFactory.Options sampled(int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample sizes below 1 become 1.
        options.inSampleSize = Math.max(1, sampleSize);
        return options;
    }

    // ---- assets ----

    private static Bitmap decodeAsset(Resources resources, String path, BitmapFactory.Options options) {
        if (resources == null || path == null) {
            return null;
        }
        // The stream is closed even when decoding fails.
        try (InputStream is = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap getImageFromAssets(Resources resources, String path, int sampleSize) {
        return decodeAsset(resources, path, sampled(sampleSize));
    }

    public static Bitmap getImageFromAssets(Resources resources, String path) {
        // Null options decode at full size.
        return decodeAsset(resources, path, null);
    }

    public static Bitmap loadBitmap(Resources resources, String path) {
        return getImageFromAssets(resources, path);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return context == null ? null : getImageFromAssets(context.getResources(), path);
    }

    public static Bitmap load(Resources resources, String path) {
        return getImageFromAssets(resources, path);
    }

    public static Bitmap loadAssetBitmap(Resources resources, String path) {
        return getImageFromAssets(resources, path);
    }

    public static Bitmap loadFromAsset(Resources resources, String path) {
        return getImageFromAssets(resources, path);
    }

    public static Bitmap loadFromAssets(Resources resources, String path) {
        return getImageFromAssets(resources, path);
    }

    public static Bitmap getBitmapFromAsset(Resources resources, String path) {
        return getImageFromAssets(resources, path);
    }

    public static Bitmap loadFromResources(Resources resources, String path) {
        return getImageFromAssets(resources, path);
    }

    /**
     * An asset decoded to at most maxSize on its longest side.
     */
    public static Bitmap loadFromResources(Resources resources, String path, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds the decode makes no bitmap; it only fills outWidth and
        // outHeight.
        decodeAsset(resources, path, bounds);
        // An asset that cannot be read leaves no positive size, so the full decode is skipped.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        Bitmap bitmap = decodeAsset(resources, path, sampled(sampleSizeFor(bounds.outWidth, bounds.outHeight, maxSize)));
        return scaleToSize(bitmap, maxSize);
    }

    // ---- app resources ----

    public static Bitmap loadFromResource(Resources resources, int resId) {
        // Resource id 0 is never a valid resource.
        if (resources == null || resId == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(resources, resId);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap loadResource(Resources resources, int resId) {
        return loadFromResource(resources, resId);
    }

    public static Bitmap loadBitmap(Resources resources, int resId) {
        return loadFromResource(resources, resId);
    }

    // ---- files ----

    private static Bitmap decodePath(String path, int sampleSize) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path, sampled(sampleSize));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFile(Context context, String path) {
        return decodePath(path, 1);
    }

    public static Bitmap loadFromFile(Context context, String path) {
        return decodePath(path, 1);
    }

    public static Bitmap loadFromPath(Context context, String path) {
        return decodePath(path, 1);
    }

    /**
     * A file decoded at the given sample size (2 halves both sides).
     */
    public static Bitmap load(Context context, String path, int sampleSize) {
        return decodePath(path, sampleSize);
    }

    /**
     * A file decoded to at most maxSize on its longest side.
     */
    public static Bitmap loadFromPath(String path, int maxSize) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only reads the size; no pixels are decoded here.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Sampling can leave up to twice maxSize, e.g. 4000 px with maxSize 1500 samples by 2 to
        // 2000, then scales to 1500.
        return scaleToSize(decodePath(path, sampleSizeFor(bounds.outWidth, bounds.outHeight, maxSize)), maxSize);
    }

    public static Bitmap loadBitmap(String path, int maxSize) {
        return loadFromPath(path, maxSize);
    }

    public static Bitmap loadFromFile(Context context, String path, int maxSize) {
        return loadFromPath(path, maxSize);
    }

    // ---- content URIs ----

    /**
     * A content or file URI decoded to at most maxSize on its longest side.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxSize) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // A stream cannot be read twice, so the URI is opened once for the bounds and again
            // for the pixels.
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(is, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            Bitmap bitmap;
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(is, null,
                        sampled(sampleSizeFor(bounds.outWidth, bounds.outHeight, maxSize)));
            }
            return scaleToSize(bitmap, maxSize);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes the URI on a worker thread and hands the result to the listener on the main thread.
     */
    public static void loadBitmap(Context context, Uri uri, int maxSize, BitmapLoadListener listener) {
        // Keeps the application context so the queued job does not hold the screen.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Handler handler = new Handler(Looper.getMainLooper());
        // The task runs on the single executor thread and uses handler to reach the main thread.
        executor.execute(new UriLoadTask(appContext, uri, maxSize, listener, handler));
    }

    // ---- scaling ----

    /**
     * Scales the bitmap down so its longest side is maxSize; a smaller bitmap is returned as it
     * is. The source is not recycled.
     */
    public static Bitmap scaleToSize(Bitmap bitmap, int maxSize) {
        if (bitmap == null || maxSize <= 0) {
            return bitmap;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSize) {
            return bitmap;
        }
        float scale = maxSize / (float) longest;
        // Math.max(1) keeps a thin image at least one pixel, e.g. 5000x2 to 500 gives 500x1, not
        // 500x0.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // Returns a new bitmap; the caller then holds both it and the source.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * A copy whose longest side is size, smaller or larger than the source; the source stays.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
        // A recycled source gives null instead of failing in createScaledBitmap.
        if (bitmap == null || bitmap.isRecycled() || size <= 0) {
            return null;
        }
        // Scales up as well: a 100 px bitmap with size 400 comes back 400 px on its longest side.
        float scale = size / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
