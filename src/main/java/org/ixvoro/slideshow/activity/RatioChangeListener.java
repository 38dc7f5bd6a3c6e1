/*
 * Applies an aspect ratio picked in the ratio bar by setting the activity's scale to height /
 * width. For example, 16x9 gives 0.5625. The gravity argument is not used.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.widget.collage.ViewTemplateRatio;

class RatioChangeListener implements ViewTemplateRatio.OnRatioChangeListener {
    final CollageActivityNew activity;

    RatioChangeListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onRatioChanged(int width, int height, int gravity) {
        activity.setScale((((float) height) * 1.0f) / ((float) width));
    }

    @Override
    public void onCancel() {
        activity.closeAllBars();
    }
}
