/*
 * Builds the plain "HOLIDAYS" label: a new non-editable TextDrawer with a factory typeface and a
 * fixed RGB color, with no decoration.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;

import org.ixvoro.sys.text.TextDrawer;

class HolidaysLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    HolidaysLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "HOLIDAYS");
        // Index 4 of the factory list, which is getTfList().get(9).
        drawer.setTypeface(factory.typefaces.get(4));
        drawer.setTextColor(Color.rgb(244, 68, 68));
        drawer.setEditable(false);
        return drawer;
    }
}
