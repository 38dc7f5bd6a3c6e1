package org.ixvoro.instatextview.labelview;

import android.graphics.Color;
import android.graphics.RectF;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextLeadingDecorStyle;
import org.ixvoro.sys.text.decor.TextTrailingDecorStyle;

class ILoveYouLabelProvider implements LabelDrawerFactory.LabelProvider {
    final LabelDrawerFactory factory;

    ILoveYouLabelProvider(LabelDrawerFactory factory) {
        this.factory = factory;
    }

    @Override
    public TextDrawer create() {
        TextDrawer drawer = new TextDrawer(factory.context, "I love you");
        // Slot 19 holds two images: [19][0] (img_label_11) goes to the leading style in the second
        // argument and [19][1] (img_label_11_2) to the trailing style in the fourth.
        drawer.setDecorStyles(null, new TextLeadingDecorStyle(drawer, factory.drawables[19][0],new RectF(-3.0f,-0.2f,0.4f,2.0f)), null, new TextTrailingDecorStyle(drawer, factory.drawables[19][1], new RectF(3.0f, -0.55f, 0.4f, 1.82f)), null);
        // Index 10, loaded from getTfList().get(1).
        drawer.setTypeface(factory.typefaces.get(10));
        drawer.setTextColor(Color.rgb(230, 0, 18));
        drawer.setEditable(false);
        return drawer;
    }
}
