/*
 * Applies gradient bar events to the collage background. Picking or rotating a gradient clears the
 * background and sets that gradient's drawable. An angle change is passed on as a hue value and
 * the background is redrawn. Closing removes the bar from subFunctionLayout and restores the
 * layout's bottom margin.
 */
package com.zenritec.collage.activity;

import android.widget.RelativeLayout;

import com.zenritec.collage.resource.background.GradientImageRes;
import com.zenritec.collage.widget.gradient.GradientBarView;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;

/**
 * 渐变背景: applies the chosen, turned or hue-shifted gradient as the collage background.
 */
class GradientListener implements GradientBarView.GradientBgListener {
    final TemplateCollageActivity activity;

    GradientListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onItemSelected(WBRes res) {
        // Here clearBackground is called, not clearBackgroundImage as in BackgroundListener's
        // gradient branch.
        activity.templateView.clearBackground();
        // The cast requires the bar to supply only GradientImageRes items. The same holds in
        // onRotated.
        activity.templateView.setViewGradientBackground(((GradientImageRes) res).createDrawable());
    }

    @Override
    public void onAngleChanged(float angle) {
        // The angle is passed unchanged to setHueValue, and refreshBackground then redraws with
        // it.
        activity.templateView.setHueValue(angle);
        activity.templateView.refreshBackground();
    }

    @Override
    public void onClose() {
        // The close steps run only while gradientBar is set, so a repeated close does nothing.
        if (activity.gradientBar != null) {
            // The panel goes back to sitting barMargin above the bottom once the bar closes.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.subFunctionLayout.getLayoutParams();
            // barMargin is in dip and is converted to whole pixels for the layout margin.
            lp.bottomMargin = ScreenUtils.dip2pxInt(activity, activity.barMargin);
            activity.subFunctionLayout.removeView(activity.gradientBar);
            activity.gradientBar = null;
        }
    }

    @Override
    public void onRotated(WBRes res) {
        activity.templateView.clearBackground();
        activity.templateView.setViewGradientBackground(((GradientImageRes) res).createDrawable());
    }
}
