/*
 * Animator update listener that slides the slideshow's base edit view sideways by writing each
 * animated integer value into its left margin.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity activity;
    MarginAnimatorListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Once the edit view is gone, remaining animation frames do nothing.
        if (activity.baseEditView != null) {
            int leftMargin = (Integer) animation.getAnimatedValue();
            // The cast requires the edit view to sit in a FrameLayout; requestLayout makes the new
            // margin take effect.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.baseEditView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            activity.baseEditView.requestLayout();
        }
    }
}
