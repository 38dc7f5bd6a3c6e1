/*
 * Builds the fixed "Best wishes" label for LabelDrawerFactory: each create() call returns a new
 * non-editable TextDrawer with a fixed RGB color, a right-bottom shadow and a typeface from the
 * factory.
 */
package org.ixvoro.instatextview.labelview;

import android.graphics.Color;

import org.ixvoro.sys.text.TextDrawer;

class BestWishesLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    BestWishesLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "Best wishes");
        drawer.setTextColor(Color.rgb(214, 159, 71));
        drawer.setShadowAlign(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
        // Index 5 of the factory's list, which loadTypefaces fills from
        // InstaTextView.getTfList().get(3).
        drawer.setTypeface(factory.typefaces.get(5));
        drawer.setEditable(false);
        return drawer;
    }
}
