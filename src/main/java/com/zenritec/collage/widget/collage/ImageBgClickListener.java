/*
 * On click, calls onBack on the image background view's selection listener, which must be set
 * first because it is called unchecked.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class ImageBgClickListener implements View.OnClickListener {
    final ViewTemplateImageBg imageBg;

    ImageBgClickListener(ViewTemplateImageBg imageBg) {
        this.imageBg = imageBg;
    }

    @Override
    public void onClick(View v) {
        imageBg.imageBgSelectedListener.onBack();
    }
}
