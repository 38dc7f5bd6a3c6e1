/*
 * Applies a background picked in the collage background panel to the activity's template view. It
 * checks the picked resource's type: a plain color, a gradient drawable, or an image that is
 * copied into a new cache image resource. Closing the panel closes all of the activity's bars.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.resource.background.CacheImageRes;
import com.zenritec.collage.resource.background.GradientImageRes;
import com.zenritec.collage.widget.background.CollageBackgroundView;

import org.ixvoro.sys.resource.ColorRes;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

class CollageBackgroundListener implements CollageBackgroundView.BackgroundSelectListener {
    final CollageActivityNew activity;

    CollageBackgroundListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(WBRes wbRes, int position) {
        // The layout-ready step and the stored position run for every pick, including a resource
        // type that matches none of the branches below.
        this.activity.onLayoutReady();
        this.activity.bgPosition = position;
        if (wbRes instanceof ColorRes) {
            ColorRes colorRes = (ColorRes) wbRes;
            // The color and gradient branches clear any background image first, but the image
            // branch does not.
            this.activity.templateView.clearBackgroundImage();
            this.activity.templateView.setBackgroundColor(colorRes.getColor2());
        } else if (wbRes instanceof GradientImageRes) {
            GradientImageRes gradientRes = (GradientImageRes) wbRes;
            this.activity.templateView.clearBackgroundImage();
            this.activity.templateView.setViewGradientBackground(gradientRes.createDrawable());
        } else if (wbRes instanceof WBImageRes) {
            WBImageRes imageRes = (WBImageRes) wbRes;
            // Only the file name, the location type and the fit type are copied. A location other
            // than ASSERT or CACHE, or a fit other than TITLE or SCALE, stays unset on the copy.
            CacheImageRes cacheRes = new CacheImageRes();
            cacheRes.setContext(this.activity);
            cacheRes.setImageFileName(imageRes.getImageFileName());
            if (imageRes.getImageType() == WBRes.LocationType.ASSERT) {
                cacheRes.setImageType(WBRes.LocationType.ASSERT);
            } else if (imageRes.getImageType() == WBRes.LocationType.CACHE) {
                cacheRes.setImageType(WBRes.LocationType.CACHE);
            }
            if (imageRes.getFitType() == WBImageRes.FitType.TITLE) {
                cacheRes.setFitType(WBImageRes.FitType.TITLE);
            } else if (imageRes.getFitType() == WBImageRes.FitType.SCALE) {
                cacheRes.setFitType(WBImageRes.FitType.SCALE);
            }
            this.activity.templateView.setBackgroundImageRes(1, cacheRes);
        }
    }

    @Override
    public void onClose() {
        this.activity.closeAllBars();
    }
}
