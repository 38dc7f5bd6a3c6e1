/*
 * Builds the "Love you" label: a new non-editable TextDrawer with one trailing image, a fixed RGB
 * color and a factory typeface.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.RectF;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

class LoveYouLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    LoveYouLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "Love you");
        // drawables[16][0] is img_label_8; only the trailing slot, the fourth argument, is filled.
        drawer.setDecorStyles(null, null, null, new TextTrailingDecorStyle(drawer, factory.drawables[16][0], new RectF(5.0f,-0.7f,0.9f,0.5f)), null);
        // Index 7, loaded from getTfList().get(20).
        drawer.setTypeface(factory.typefaces.get(7));
        drawer.setTextColor(Color.rgb(230, 0, 18));
        drawer.setEditable(false);
        return drawer;
    }
}
