/*
 * Animates the filter view's left margin and tears the view down when the animation reaches
 * targetMargin.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class MidBarAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final int targetMargin;
    final SlideShowActivity activity;

    MidBarAnimListener(SlideShowActivity activity, int targetMargin) {
        this.activity = activity;
        this.targetMargin = targetMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (activity.filterView != null) {
            // The exact equality test below needs the animator to end on targetMargin itself.
            final int animatedValue = (int) valueAnimator.getAnimatedValue();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.filterView.getLayoutParams();
            lp.leftMargin = animatedValue;
            activity.filterView.requestLayout();

            // Reaching the target removes the view from editContainer if it is a child, releases
            // it and nulls filterView, so any later frames find null and do nothing.
            if (animatedValue == targetMargin) {
                if (activity.filterView != null) {
                    int idx = activity.editContainer.indexOfChild(activity.filterView);
                    if (idx >= 0) activity.editContainer.removeView(activity.filterView);
                    activity.filterView.release();
                    activity.filterView = null;
                }
            }
        }
    }
}
