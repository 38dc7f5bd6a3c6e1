package com.zenritec.collage.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the photos of a collage off the main thread, each scaled down so that its longer side
 * is at most the given size, and reports the list on the main thread.
 */
public class BitmapLoader {

    public interface LoadCallback {
        void onStart();

        void onError();

        void onLoaded(List<Bitmap> bitmaps);
    }

    /**
     * One thread for all calls, so loads run one after another in call order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Photos that cannot be read are left out; when none can be read the callback gets onError.
     */
    public static void loadBitmaps(final Context context, final List<Uri> uris, final int size, final LoadCallback callback) {
        // Bound to the main looper so the callback always runs on the main thread, whatever thread
        // calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (callback != null) {
            // onStart runs on the calling thread, before any decoding.
            callback.onStart();
        }
        // Only the application context is passed to the worker thread.
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            for (Uri uri : uris) {
                Bitmap bitmap = decode(appContext, uri, size);
                // Unreadable photos are dropped, so the list can be shorter than uris and
                // positions need not match.
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
            handler.post(() -> {
                // With no callback the decoded photos are simply dropped.
                if (callback == null) {
                    return;
                }
                if (bitmaps.isEmpty()) {
                    callback.onError();
                } else {
                    callback.onLoaded(bitmaps);
                }
            });
        });
    }

    /**
     * Reads the bounds first and decodes with the largest power-of-two sample that keeps the
     * picture at least size pixels on its longer side, then scales it down to size exactly.
     */
    public static Bitmap decode(Context context, Uri uri, int size) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            // Zero bounds mean the stream could not be read as a picture.
            if (longer <= 0) {
                return null;
            }
            int sample = 1;
            // Size 0 or less keeps sample 1 and skips the final scale, giving full resolution.
            // Example: longer side 4000 at size 1000 gives sample 4 and 1000 px; 3000 gives sample
            // 2, 1500 px, then scaled to 1000.
            while (size > 0 && longer / (sample * 2) >= size) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap;
            // Opened again because try-with-resources closed the stream used for the bounds.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null || size <= 0) {
                return bitmap;
            }
            int current = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (current > size) {
                float scale = size / (float) current;
                // Math.max keeps a very thin picture at least one pixel wide and high.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap may return its source; recycling that would destroy the
                // result.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure, including a missing uri, returns null, so that photo is left out.
            e.printStackTrace();
            return null;
        }
    }
}
