/*
 * Builds the fixed "GoOd DAY" label: a new non-editable TextDrawer per create() call, with a
 * factory typeface and no color set.
 */
package org.ixvoro.instatextview.labelview;

import org.ixvoro.sys.text.TextDrawer;

class GoodDayLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    GoodDayLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "GoOd DAY");
        // Factory index 8, loaded from getTfList().get(22).
        drawer.setTypeface(factory.typefaces.get(8));
        drawer.setEditable(false);
        return drawer;
    }
}
