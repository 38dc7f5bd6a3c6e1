package org.ixvoro.sys.text.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import org.ixvoro.sys.text.TextDrawer;

/**
 * An image drawn with the text of a {@link TextDrawer}: behind it, before it or after it. The
 * drawer asks each decoration for the room it takes around the text block, and lets it draw once
 * the text block's place on the canvas is known.
 */
public abstract class TextDecorStyle {
    protected final TextDrawer drawer;
    protected final Drawable drawable;

    protected TextDecorStyle(TextDrawer drawer, Drawable drawable) {
        this.drawer = drawer;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Converted with the display metrics of the drawer's context.
     */
    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                drawer.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Where the image goes for the given text block.
     */
    protected abstract Rect getBounds(Rect textRect);

    /**
     * Room taken outside the text block, on the left, top, right and bottom, in pixels.
     */
    public Rect getOutset(Rect textRect) {
        Rect b = getBounds(textRect);
        // Parts of the image inside the block take no room. An image reaching 10 px left of the
        // block gives a left outset of 10.
        return new Rect(Math.max(0, textRect.left - b.left), Math.max(0, textRect.top - b.top),
                Math.max(0, b.right - textRect.right), Math.max(0, b.bottom - textRect.bottom));
    }

    public void draw(Canvas canvas, Rect textRect) {
        // Without a drawable nothing is drawn, but getOutset still reserves the room of its
        // bounds.
        if (drawable == null) {
            return;
        }
        // The bounds are worked out on each draw because the block moves with the position it is
        // drawn at.
        drawable.setBounds(getBounds(textRect));
        drawable.draw(canvas);
    }
}
