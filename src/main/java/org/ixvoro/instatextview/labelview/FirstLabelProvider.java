/*
 * Creates label 0 as a new TextDrawer on each call to create(). The label's background image comes
 * from the factory's drawables, its typeface from position 0 of the factory's typefaces, and
 * editing is switched off.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.Rect;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;

/**
 * Label 0: "Happy New Year" in gold on the image of drawables[0].
 */
class FirstLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    FirstLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "Happy New Year");
        // The background style goes in the first of the five decor slots, and the other four slots
        // stay empty.
        drawer.setDecorStyles(new TextBackgroundStyle(drawer, factory.drawables[0][0], new Rect(-20, -12, 20, 12)), null, null, null, null);
        drawer.setTextColor(Color.rgb(255, 215, 90));
        drawer.setTypeface(factory.typefaces.get(0));
        // The label is not editable, so EditLabelView's watcher copies typed text into it
        // directly.
        drawer.setEditable(false);
        return drawer;
    }
}
