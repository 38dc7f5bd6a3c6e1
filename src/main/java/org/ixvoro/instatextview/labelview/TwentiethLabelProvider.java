/*
 * Creates label 19 as a new TextDrawer on each call to create(). Instead of a background, it puts
 * one image before the text and one after it. Each image comes from a different drawables set, and
 * both are placed with the same RectF values. It takes the typeface at position 19, and editing is
 * switched off.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.RectF;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextLeadingDecorStyle;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

/**
 * Label 19: "Thank you" in green between the images of drawables[14] and drawables[15].
 */
class TwentiethLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    TwentiethLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "Thank you");
        // Of the five decor slots, the leading style fills the second and the trailing style fills
        // the fourth. The first, third and fifth slots stay null, so there is no background.
        drawer.setDecorStyles(null, new TextLeadingDecorStyle(drawer, factory.drawables[14][0], new RectF(4.0f, 0.1f, 0.8f, 0.8f)), null,
                new TextTrailingDecorStyle(drawer, factory.drawables[15][0], new RectF(4.0f, 0.1f, 0.8f, 0.8f)), null);
        drawer.setTextColor(Color.rgb(67, 160, 71));
        drawer.setTypeface(factory.typefaces.get(19));
        drawer.setEditable(false);
        return drawer;
    }
}
