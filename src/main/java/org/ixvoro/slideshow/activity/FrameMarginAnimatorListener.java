/*
 * Animates the image list panel sideways: each update casts the animated value to int, stores it
 * as the panel's FrameLayout left margin and requests layout, skipping frames once imageListPanel
 * is null.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class FrameMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final SlideShowActivity activity;

    FrameMarginAnimatorListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (activity.imageListPanel != null) {
            final int animatedValue = (int) valueAnimator.getAnimatedValue();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.imageListPanel.getLayoutParams();
            lp.leftMargin = animatedValue;
            activity.imageListPanel.requestLayout();
        }
    }
}
