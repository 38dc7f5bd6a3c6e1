package com.zenritec.collage.widget.collage;

import android.view.View;

/**
 * Bottom bar button reporting the Common item (blur, gradient, shadow, scale) to the item listener, if set.
 */
class BottomBarCommonClickListener implements View.OnClickListener {
    final ViewTemplateBottomBar bar;

    BottomBarCommonClickListener(ViewTemplateBottomBar bar) {
        this.bar = bar;
    }

    /**
     * Clicks that come before a listener is set are dropped.
     */
    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set later still gets the clicks.
        if (bar.itemClickListener != null) {
            bar.itemClickListener.onItemClick(ViewTemplateBottomBar.TemplateBottomItem.Common);
        }
    }
}
