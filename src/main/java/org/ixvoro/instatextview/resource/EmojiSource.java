package org.ixvoro.instatextview.resource;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * The emoji of the text editor's emoji grid, each drawn from its character.
 */
public class EmojiSource {
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE21",
            "\u2764", "\uD83C\uDF89", "\uD83C\uDF82", "\u2B50", "\uD83C\uDF38", "\uD83D\uDC4D",
    };

    /**
     * One emoji of the grid.
     */
    public static class Emoji {
        private final String text;

        Emoji(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        /**
         * Draws the emoji in a square bitmap the size of the view (48 px before it is measured).
         */
        public Bitmap loadBitmap(ImageView view) {
            // The width is 0 before measure, so 48 px is used; a measured 100×80 view gives 80.
            int size = view.getWidth() > 0 ? Math.min(view.getWidth(), view.getHeight()) : 48;
            // Never below 16 px, so a very small view still gets a usable bitmap.
            size = Math.max(size, 16);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The text is three quarters of the bitmap: 48 px gives 36 px.
            paint.setTextSize(size * 0.75f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // A baseline at (size - ascent - descent) / 2 centres the glyph box vertically. Ascent
            // is negative, so the baseline falls below the middle.
            new Canvas(bitmap).drawText(text, size / 2f, (size - fm.ascent - fm.descent) / 2f, paint);
            return bitmap;
        }
    }

    public int getCount() {
        return EMOJI.length;
    }

    public Emoji getEmoji(int position) {
        // Makes a new Emoji on each call. The position must lie within 0 to getCount()-1, or the
        // array access throws.
        return new Emoji(EMOJI[position]);
    }
}
