package org.valvanix.libsticker.sticker2;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One cell of the second sticker picker: an icon centred in the cell.
 */
public class Sticker2IconItemView extends FrameLayout {

    public Sticker2IconItemView(Context context) {
        super(context);
        ImageView iconView = new ImageView(context);
        // CENTER_INSIDE only ever shrinks the icon to fit the cell, never enlarges it.
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
