/*
 * Connects the gradient background bar to the collage template view: picking or rotating a
 * gradient replaces the template background with that gradient's drawable, an angle change sets
 * the hue and redraws, and closing removes the bar.
 */
package org.ixvoro.slideshow.activity;

import android.widget.RelativeLayout;

import com.zenritec.collage.resource.background.GradientImageRes;
import com.zenritec.collage.widget.gradient.GradientBarView;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;

class GradientBarListener implements GradientBarView.GradientBgListener {

    final CollageActivityNew activity;

    GradientBarListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        if (activity.gradientBar != null) {
            // Closing restores the content container's bottom margin from bottomMarginDp converted
            // to pixels and clears gradientBar so a new bar can be created later.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.contentContainer.getLayoutParams();
            lp.bottomMargin = ScreenUtils.dp2px(activity, activity.bottomMarginDp);
            activity.contentContainer.removeView(activity.gradientBar);
            activity.contentContainer.removeView(activity.gradientBar);
            activity.gradientBar = null;
        }
    }

    @Override
    public void onRotated(WBRes gradient) {
        activity.templateView.clearBackground();
        // The resource is cast to GradientImageRes, so the bar must only pass gradient resources.
        GradientImageRes res = (GradientImageRes) gradient;
        activity.templateView.setViewGradientBackground(res.createDrawable());
    }

    @Override
    public void onAngleChanged(float angle) {
        activity.templateView.setHueValue(angle);
        activity.templateView.refreshBackground();
    }

    @Override
    public void onItemSelected(WBRes gradient) {
        activity.templateView.clearBackground();
        GradientImageRes res = (GradientImageRes) gradient;
        activity.templateView.setViewGradientBackground(res.createDrawable());
    }

}
