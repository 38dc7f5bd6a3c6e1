/*
 * Slides the filter view sideways by writing each animated value into its FrameLayout left margin
 * and requesting a layout pass.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class FilterAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity activity;

    FilterAnimListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (activity.filterView != null) {
            // The animator must produce Integer values for this cast; once filterView is null,
            // frames are skipped.
            final int animatedValue = (int) valueAnimator.getAnimatedValue();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.filterView.getLayoutParams();
            lp.leftMargin = animatedValue;
            activity.filterView.requestLayout();
        }
    }
}
