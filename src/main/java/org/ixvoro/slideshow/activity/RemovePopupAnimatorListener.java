/*
 * Animator update listener that moves the base edit view by its left margin and, once the animated
 * value equals target, removes the view from the edit container, refreshes it and clears the
 * activity's reference.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class RemovePopupAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity activity;
    final int target;
    RemovePopupAnimatorListener(SlideShowActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (activity.baseEditView != null) {
            int leftMargin = (Integer) animation.getAnimatedValue();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.baseEditView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            activity.baseEditView.requestLayout();

            // Removal needs exact equality, so the animation must end exactly on target: animating
            // 0 to -400 with target -400 removes the view on the last frame. Afterwards
            // baseEditView is null, so any later frame skips all work.
            if (leftMargin == target && activity.baseEditView != null) {
                if (activity.editContainer.indexOfChild(activity.baseEditView) >= 0) {
                    activity.editContainer.removeView(activity.baseEditView);
                }
                activity.baseEditView.refresh();
                activity.baseEditView = null;
            }
        }
    }
}
