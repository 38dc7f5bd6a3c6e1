package org.ixvoro.sys.effect.image.blur;

import android.graphics.Bitmap;

/**
 * Fast blur of a bitmap: two box-blur passes in each direction, close to a Gaussian blur of the
 * given radius in pixels.
 */
public class BitmapBlur {

    /**
     * Returns the blurred bitmap, or null for a missing or recycled one. With canReuseInBitmap
     * and a mutable source, the source itself is blurred and returned; otherwise a copy is.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        // A recycled bitmap cannot be read, so this returns before any pixel access.
        if (src == null || src.isRecycled()) {
            return null;
        }
        // With canReuseInBitmap false, or an immutable source, the caller's bitmap is left
        // untouched and a mutable ARGB_8888 copy is blurred.
        Bitmap bitmap = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        // A failed copy comes back as null here. A radius below 1 returns the bitmap unblurred.
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full-size buffers, each 4 bytes per pixel, on top of the bitmap itself.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows into temp, then columns back into pixels, so pixels holds the
        // result after every pass.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Same as blur, under another name.
     */
    public static Bitmap fastBlur(Bitmap src, int radius, boolean canReuseInBitmap) {
        return blur(src, radius, canReuseInBitmap);
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, with a running sum per channel;
     * pixels past the edge repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // Number of samples averaged. Radius 3 averages 7 pixels.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the sums for position 0. Negative positions repeat the first pixel of the
            // line.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                // >>> keeps alpha unsigned. The other channels are masked after >>, so their sign
                // does not matter.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates, so each channel can lose up to one level per pass.
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // Slides the window one step: drops the sample at i - radius and adds i + radius +
                // 1, both clamped to the line.
                int pOut = in[index(line, clamp(i - radius, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Rows are contiguous, and a column step is w entries, because getPixels used a stride of
        // w.
        return horizontal ? line * w + i : i * w + line;
    }
}
