/*
 * Builds the "Snow day" label: a new non-editable TextDrawer with the same image before and after
 * the text and a factory typeface, setting no color.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.RectF;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextLeadingDecorStyle;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

class SnowDayLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    SnowDayLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "Snow day");
        // drawables[3][0] (img_label_7) is the same Drawable object for both the leading and the
        // trailing style, each given its own RectF with equal values.
        drawer.setDecorStyles(null, new TextLeadingDecorStyle(drawer, factory.drawables[3][0],new RectF(0.0f,-0.8f,1.1f,1.0f)), null, new TextTrailingDecorStyle(drawer, factory.drawables[3][0],new RectF(0.0f,-0.8f,1.1f,1.0f)), null);
        // Index 6, loaded from getTfList().get(10).
        drawer.setTypeface(factory.typefaces.get(6));
        drawer.setEditable(false);
        return drawer;
    }
}
