/*
 * Builds the "HOLIDAY CHEER" label: a new non-editable TextDrawer with a fixed RGB color, a
 * factory typeface and one image drawn as trailing decoration.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.RectF;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

class HolidayCheerLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    HolidayCheerLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "HOLIDAY CHEER");
        // Only the fourth of the five decor slots is set, with the trailing style; drawables[2][0]
        // is img_label_4, a Drawable object the factory passes to every drawer built here.
        drawer.setDecorStyles(null,null,null, new TextTrailingDecorStyle(drawer, factory.drawables[2][0], new RectF(0.0f, -0.85f, 0.9f, 0.71f)), null);
        drawer.setTextColor(Color.rgb(73, 145, 87));
        // Index 3, loaded from getTfList().get(16).
        drawer.setTypeface(factory.typefaces.get(3));
        drawer.setEditable(false);
        return drawer;
    }
}
