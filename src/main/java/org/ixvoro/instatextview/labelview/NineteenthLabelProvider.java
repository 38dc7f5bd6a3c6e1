/*
 * Creates label 18 as a new TextDrawer on each call to create(). The label has a background image
 * from the factory's drawables[13] in the first decor slot, the typeface at position 18 of the
 * factory's typefaces, and editing switched off.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.Rect;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;

/**
 * Label 18: "Sweetheart" in pink on the image of drawables[13].
 */
class NineteenthLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    NineteenthLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "Sweetheart");
        // The other four decor slots stay empty. This background uses a larger Rect than labels 0
        // and 1.
        drawer.setDecorStyles(new TextBackgroundStyle(drawer, factory.drawables[13][0], new Rect(-30, -15, 30, 15)), null, null, null, null);
        drawer.setTextColor(Color.rgb(236, 64, 122));
        drawer.setTypeface(factory.typefaces.get(18));
        drawer.setEditable(false);
        return drawer;
    }
}
