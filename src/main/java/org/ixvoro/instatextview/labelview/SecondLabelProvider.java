/*
 * Creates label 1 as a new TextDrawer on each call to create(). It uses the same background slot
 * and Rect as label 0 but a different image, white text, a shadow, and the typeface at position 1.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.Rect;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;

/**
 * Label 1: "Merry Christmas" in white on the image of drawables[1], shadow to the lower right.
 */
class SecondLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    SecondLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "Merry Christmas");
        drawer.setDecorStyles(new TextBackgroundStyle(drawer, factory.drawables[1][0], new Rect(-20, -12, 20, 12)), null, null, null, null);
        drawer.setTextColor(Color.WHITE);
        // Of the three labels with a background image, this is the only one that sets a shadow
        // direction.
        drawer.setShadowAlign(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
        drawer.setTypeface(factory.typefaces.get(1));
        drawer.setEditable(false);
        return drawer;
    }
}
