/*
 * Sets the dialog's selected size to 720, highlights its option and makes it bold, and greys the
 * other two. The bold typeface is set only here, since the 480 and 360 handlers change colours
 * alone.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

class Res720ClickListener implements View.OnClickListener {
    final SizeSelectDialog dialog;

    Res720ClickListener(SizeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.option720.setTextColor(Color.parseColor("#FF6720"));
        dialog.option720.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
        dialog.option480.setTextColor(Color.parseColor("#666666"));
        dialog.option360.setTextColor(Color.parseColor("#666666"));
        dialog.selectedSize = 720;
    }
}
