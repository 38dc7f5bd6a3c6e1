/*
 * Hides the color layout and shows the top list again; CollageBackgroundView attaches this
 * listener to its ly_back view.
 */
package com.zenritec.collage.widget.background;

import android.view.View;

class ColorPanelBackClickListener implements View.OnClickListener {
    final CollageBackgroundView view;
    ColorPanelBackClickListener(CollageBackgroundView view) { this.view = view; }

    @Override
    public void onClick(View v) {
       view.colorLayout.setVisibility(View.INVISIBLE);
       view.topList.setVisibility(View.VISIBLE);
    }
}
