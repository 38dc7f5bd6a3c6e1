package org.ixvoro.sys.text.decor;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.ixvoro.sys.text.TextDrawer;

/**
 * An image before the text. The rect says where: left is the gap to the text in dp (negative
 * overlaps it), top is the offset from the top of the text, right the width and bottom the height,
 * these three in line heights.
 */
public class TextLeadingDecorStyle extends TextDecorStyle {
    private final RectF place;

    public TextLeadingDecorStyle(TextDrawer drawer, Drawable drawable, RectF place) {
        super(drawer, drawable);
        this.place = new RectF(place);
    }

    @Override
    protected Rect getBounds(Rect textRect) {
        float h = drawer.getFontSpacing();
        // The image's right edge sits place.left dp left of the text. A negative gap moves it
        // right, over the text.
        int right = textRect.left - (int) dp(place.left);
        int top = textRect.top + (int) (place.top * h);
        // The width grows leftwards from that edge. With spacing 40 and place (8, 0.25, 1.5, 1),
        // the image is 60 wide, 40 high and starts 10 below the text top.
        return new Rect(right - (int) (place.right * h), top, right, top + (int) (place.bottom * h));
    }
}
