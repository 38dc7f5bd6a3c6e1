package com.zenritec.collage.activity;

import com.zenritec.collage.widget.collage.ViewTemplateBottomBar;

/**
 * Ends the short highlight of the text button after a text was added.
 */
class ShowLabelRunnable implements Runnable {
    final TemplateCollageActivity activity;

    ShowLabelRunnable(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void run() {
        // The bar may be null when this runs, so it is checked first.
        if (activity.bottomBar != null) {
            activity.bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.label, false);
        }
    }
}
