package org.ixvoro.sys.text.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.ixvoro.sys.text.TextDrawer;

/**
 * An image stretched behind the whole text block, reaching past it by the given rect in dp: for
 * example (-10, -15, 10, 15) reaches 10 dp further left and right and 15 dp further up and down.
 * It is drawn with the drawer's background alpha.
 */
public class TextBackgroundStyle extends TextDecorStyle {
    private final Rect expand;

    public TextBackgroundStyle(TextDrawer drawer, Drawable drawable, Rect expand) {
        super(drawer, drawable);
        // Copied so later changes to the caller's rect do not move the image. A null rect means no
        // reach past the block.
        this.expand = expand == null ? new Rect() : new Rect(expand);
    }

    @Override
    protected Rect getBounds(Rect textRect) {
        // Each side is turned from dp to pixels and cut to whole pixels. Negative left and top
        // values reach outward.
        return new Rect(textRect.left + (int) dp(expand.left), textRect.top + (int) dp(expand.top),
                textRect.right + (int) dp(expand.right), textRect.bottom + (int) dp(expand.bottom));
    }

    @Override
    public void draw(Canvas canvas, Rect textRect) {
        if (drawable != null) {
            // Set on every draw so a changed background alpha takes effect.
            drawable.setAlpha(drawer.getBgAlpha());
        }
        super.draw(canvas, textRect);
    }
}
