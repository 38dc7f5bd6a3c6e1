/*
 * On confirm, reads the gradient picker's current drawable and hands it to the background view's
 * listener; without a listener the picker is not read.
 */
package com.zenritec.collage.widget.collage;

import android.content.DialogInterface;

class BgGradientConfirmListener implements DialogInterface.OnClickListener {
    final ViewTemplateBg bg;

    BgGradientConfirmListener(ViewTemplateBg bg) {
        this.bg = bg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (bg.listener != null)
            bg.listener.onGradientBgChanged(bg.gradientPicker.getGradientDrawable());
    }
}
