/*
 * Connects cell selection in the collage template to the activity. Selecting a cell opens the
 * photo edit bar for it, and deselecting closes every bar.
 */
package org.ixvoro.slideshow.activity;

import android.widget.RelativeLayout;

import com.zenritec.collage.view.TemplateView;

class TemplateViewListener implements TemplateView.TemplateSelectionListener {
    final CollageActivityNew activity;

    TemplateViewListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onDeselected(RelativeLayout relativeLayout) {
        activity.closeAllBars();
    }

    @Override
    public void onSelected(RelativeLayout relativeLayout) {
        activity.showPhotoEditBar(relativeLayout);
    }
}
