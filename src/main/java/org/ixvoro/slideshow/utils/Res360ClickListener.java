/*
 * Sets the dialog's selected size to 360, highlights the 360 option in the accent colour and greys
 * the other two; the confirm handler later reads this size.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Color;
import android.view.View;

class Res360ClickListener implements View.OnClickListener {
    final SizeSelectDialog dialog;

    Res360ClickListener(SizeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectedSize = 360;
        dialog.option720.setTextColor(Color.parseColor("#666666"));
        dialog.option480.setTextColor(Color.parseColor("#666666"));
        dialog.option360.setTextColor(Color.parseColor("#FF6720"));
    }
}
