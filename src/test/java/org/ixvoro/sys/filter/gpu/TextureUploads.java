package org.ixvoro.sys.filter.gpu;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of GLUtils that keeps a copy of every bitmap uploaded into a texture, so a test can
 * see which pictures reached the GPU.
 */
@Implements(GLUtils.class)
public class TextureUploads {
    public static final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<Bitmap>());

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        bitmaps.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /** Uploads of that size whose centre has that colour. */
    public static int count(int width, int height, int color) {
        int n = 0;
        synchronized (bitmaps) {
            for (Bitmap b : bitmaps) {
                n += b.getWidth() == width && b.getHeight() == height && b.getPixel(width / 2, height / 2) == color ? 1 : 0;
            }
        }
        return n;
    }
}
