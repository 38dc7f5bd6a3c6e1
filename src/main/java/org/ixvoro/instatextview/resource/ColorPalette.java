/*
 * Holds one shared palette of nine ColorItems, one per row of the TEXTURES table, created once on
 * first request. An item stores only its two colours. Every call to getImageBitmap or
 * getIconBitmap draws a new bitmap from them: a 128 px square filled with a diagonal gradient for
 * the letters, or a 64 px circle with the same gradient for the grid. Nothing is cached, so each
 * getter call allocates a fresh bitmap.
 */
package org.ixvoro.instatextview.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * Text colours and textures of the full text editor. Item 0 is plain white; every other item is a
 * two-colour gradient texture that fills the letters.
 */
public class ColorPalette {
    private static final int IMAGE_SIZE = 128;
    private static final int ICON_SIZE = 64;

    /**
     * Each row is {startColor, endColor}, and row order gives item positions. Row 0 has two
     * whites, so its gradient draws flat white.
     */
    private static final int[][] TEXTURES = {
            {Color.WHITE, Color.WHITE},
            {0xFFFF5252, 0xFFFFD740},
            {0xFFFFD740, 0xFF69F0AE},
            {0xFF40C4FF, 0xFF7C4DFF},
            {0xFFE040FB, 0xFFFF4081},
            {0xFF00E5FF, 0xFF1DE9B6},
            {0xFFFFAB40, 0xFFFF6E40},
            {0xFF8D6E63, 0xFFFFCC80},
            {0xFF212121, 0xFF9E9E9E},
    };

    private static ColorPalette instance;
    private final List<ColorItem> items = new ArrayList<ColorItem>();

    /**
     * One colour or texture: a square image that fills the letters and a round icon for the grid.
     */
    public static class ColorItem {
        private final int startColor;
        private final int endColor;

        ColorItem(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }

        /**
         * The gradient runs from (0,0) to (size,size): the start colour sits at the top-left
         * corner and the end colour at the bottom-right. MIRROR only affects points outside that
         * diagonal span.
         */
        private Paint fill(int size) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new LinearGradient(0, 0, size, size, startColor, endColor, Shader.TileMode.MIRROR));
            return paint;
        }

        public Bitmap getImageBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawRect(0, 0, IMAGE_SIZE, IMAGE_SIZE, fill(IMAGE_SIZE));
            return bitmap;
        }

        public Bitmap getIconBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
            // For the 64 px icon the centre and radius are both 32, so the circle touches all four
            // edges. The corners stay transparent because a new ARGB_8888 bitmap starts cleared.
            new Canvas(bitmap).drawCircle(ICON_SIZE / 2f, ICON_SIZE / 2f, ICON_SIZE / 2f, fill(ICON_SIZE));
            return bitmap;
        }
    }

    private ColorPalette() {
        for (int[] texture : TEXTURES) {
            items.add(new ColorItem(texture[0], texture[1]));
        }
    }

    /**
     * Synchronized so two threads can't each build a palette on the first call.
     */
    public static synchronized ColorPalette getInstance(Context context) {
        if (instance == null) {
            instance = new ColorPalette();
        }
        return instance;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * position must be in 0 to getCount() - 1, or the list throws IndexOutOfBoundsException.
     */
    public ColorItem getColorItem(int position) {
        return items.get(position);
    }
}
