/*
 * Moves the special effect view sideways by writing each animated value into its left margin and
 * requesting a new layout. Frames that arrive after the view is gone are ignored.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class LeftMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity activity;

    LeftMarginAnimatorListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (activity.specialEffectView != null) {
            // The animated value is unboxed as an Integer, so the animator must produce int values
            // or this cast throws.
            int value = (int) animation.getAnimatedValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.specialEffectView.getLayoutParams();
            params.leftMargin = value;
            activity.specialEffectView.requestLayout();
        }
    }
}
