/*
 * Sets the dialog's selected size to 480, highlights the 480 option in the accent colour and greys
 * the other two; the confirm handler later reads this size.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Color;
import android.view.View;

class Res480ClickListener implements View.OnClickListener {
    final SizeSelectDialog dialog;

    Res480ClickListener(SizeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectedSize = 480;
        dialog.option720.setTextColor(Color.parseColor("#666666"));
        dialog.option480.setTextColor(Color.parseColor("#FF6720"));
        dialog.option360.setTextColor(Color.parseColor("#666666"));
    }
}
