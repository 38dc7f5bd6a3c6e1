package org.ixvoro.sys.filter.gpu;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of GLUtils that keeps a copy of every bitmap uploaded into a texture, by the thread
 * that uploaded it, so a test can see which pictures reached the GPU.
 */
@Implements(GLUtils.class)
public class TextureUploads {
    /**
     * Keyed by thread name, so uploads from the export and from the preview stay apart.
     */
    private static final Map<String, List<Bitmap>> bitmaps = new HashMap<>();

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        // Uploads can arrive from another thread while the test reads, so every access locks this
        // one map.
        synchronized (bitmaps) {
            // A copy is kept so later changes to the uploaded bitmap don't alter what the test
            // sees.
            bitmaps.computeIfAbsent(Thread.currentThread().getName(), k -> new ArrayList<>())
                    .add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    /**
     * The map is static and outlives a test, so call this before each test that reads it.
     */
    public static void reset() {
        synchronized (bitmaps) {
            bitmaps.clear();
        }
    }

    /** The bitmaps the export uploaded (on the video composer's thread). */
    public static List<Bitmap> ofExport() {
        return ofThread("VideoComposer");
    }

    /** The bitmaps uploaded on the named thread (the preview's on "main"). */
    public static List<Bitmap> ofThread(String thread) {
        synchronized (bitmaps) {
            // Returns a new list so the caller can iterate without the lock. A thread that
            // uploaded nothing gives an empty list.
            return new ArrayList<>(bitmaps.getOrDefault(thread, new ArrayList<Bitmap>()));
        }
    }
}
