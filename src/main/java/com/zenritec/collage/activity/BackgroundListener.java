/*
 * Routes a picked background item to the collage view by its type: a ColorRes sets a flat colour,
 * a GradientImageRes sets a gradient drawable, and any other WBImageRes sets an image through a
 * CacheImageRes copy. Any other resource type changes only the recorded position.
 */
package com.zenritec.collage.activity;

import com.zenritec.collage.resource.background.CacheImageRes;
import com.zenritec.collage.resource.background.GradientImageRes;
import com.zenritec.collage.widget.background.CollageBackgroundView;

import org.ixvoro.sys.resource.ColorRes;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

/**
 * 背景选择: applies the picked colour, gradient or image as the collage background.
 */
class BackgroundListener implements CollageBackgroundView.BackgroundSelectListener {
    final TemplateCollageActivity activity;

    BackgroundListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onItemSelected(WBRes res, int position) {
        // The position is recorded before the type checks, so even an unmatched type updates it.
        activity.bgPosition = position;
        if (res instanceof ColorRes) {
            activity.templateView.clearBackgroundImage();
            activity.templateView.setBackgroundColor(((ColorRes) res).getColor2());
        } else if (res instanceof GradientImageRes) {
            activity.templateView.clearBackgroundImage();
            activity.templateView.setViewGradientBackground(((GradientImageRes) res).createDrawable());
        } else if (res instanceof WBImageRes) {
            WBImageRes imageRes = (WBImageRes) res;
            // The image branch does not clear the old background first. It copies the file name,
            // image type and fit type into a new CacheImageRes bound to the activity, then passes
            // it with a first argument of 1.
            CacheImageRes cacheRes = new CacheImageRes();
            cacheRes.setContext(activity);
            cacheRes.setImageFileName(imageRes.getImageFileName());
            cacheRes.setImageType(imageRes.getImageType());
            cacheRes.setFitType(imageRes.getFitType());
            activity.templateView.setBackgroundImageRes(1, cacheRes);
        }
    }

    @Override
    public void onClose() {
        activity.closeAllPanels();
    }
}
