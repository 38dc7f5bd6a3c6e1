/*
 * Reports a click to the bottom bar's item listener as the Sticker item; the listener is read at
 * click time and clicks are dropped while it is null.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class BottomBarStickerClickListener implements View.OnClickListener {
    final ViewTemplateBottomBar bar;

    BottomBarStickerClickListener(ViewTemplateBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        if (bar.itemClickListener != null) {
            bar.itemClickListener.onItemClick(ViewTemplateBottomBar.TemplateBottomItem.Sticker);
        }
    }
}
