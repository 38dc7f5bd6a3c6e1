/*
 * On click, sends onBack to the color background view's selection listener, which must be set
 * before any click because it is called unchecked.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class ColorBgClickListener implements View.OnClickListener {
    final ViewTemplateColorBg colorBg;

    ColorBgClickListener(ViewTemplateColorBg colorBg) {
        this.colorBg = colorBg;
    }

    @Override
    public void onClick(View v) {
        colorBg.colorSelectedListener.onBack();
    }
}
