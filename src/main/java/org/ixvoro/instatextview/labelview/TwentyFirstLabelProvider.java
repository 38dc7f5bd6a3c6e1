/*
 * Creates label 20 as a new TextDrawer on each call to create(). It has leading and trailing decor
 * images, and both are taken from the same drawables set, drawables[17], at indexes 0 and 1. It
 * takes the typeface at position 20, and editing is switched off.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.RectF;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextLeadingDecorStyle;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

/**
 * Label 20: "Kiss me" in red between the two images of drawables[17].
 */
class TwentyFirstLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    TwentyFirstLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "Kiss me");
        // The two RectFs differ only in their second value, -0.3 for the leading image and 0.4 for
        // the trailing one.
        drawer.setDecorStyles(null, new TextLeadingDecorStyle(drawer, factory.drawables[17][0], new RectF(2.0f, -0.3f, 0.9f, 0.9f)), null,
                new TextTrailingDecorStyle(drawer, factory.drawables[17][1], new RectF(2.0f, 0.4f, 0.9f, 0.9f)), null);
        drawer.setTextColor(Color.rgb(211, 47, 47));
        drawer.setTypeface(factory.typefaces.get(20));
        drawer.setEditable(false);
        return drawer;
    }
}
