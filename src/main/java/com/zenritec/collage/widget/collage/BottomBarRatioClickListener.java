package com.zenritec.collage.widget.collage;

import android.view.View;

/**
 * Bottom bar button reporting the Ratio item to the item listener, if set.
 */
class BottomBarRatioClickListener implements View.OnClickListener {
    final ViewTemplateBottomBar bar;

    BottomBarRatioClickListener(ViewTemplateBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        // A null listener means the click does nothing; there is no fallback.
        if (bar.itemClickListener != null) {
            bar.itemClickListener.onItemClick(ViewTemplateBottomBar.TemplateBottomItem.Ratio);
        }
    }
}
