/*
 * Animates the special effect view's left margin like LeftMarginAnimatorListener. On the frame
 * whose value equals targetMargin, it takes the view out of editContainer, releases it and clears
 * the activity's reference. Clearing the field makes the outer null check skip every later frame,
 * so the teardown happens at most once per view.
 */
package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class MarginAnimationEndListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideShowActivity activity;
    final int targetMargin;

    MarginAnimationEndListener(SlideShowActivity activity, int targetMargin) {
        this.activity = activity;
        this.targetMargin = targetMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (activity.specialEffectView != null) {
            // The match is exact: with targetMargin -300, a frame at -299 keeps the view and only
            // the value -300 detaches it.
            int value = (int) animation.getAnimatedValue();
            FrameLayout specialEffectView = activity.specialEffectView;
            if (null != specialEffectView) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) specialEffectView.getLayoutParams();
                params.leftMargin = value;
                activity.specialEffectView.requestLayout();
            }
            // once the slide-out reaches its end, detach and release the view
            if (value == targetMargin && activity.specialEffectView != null) {
                // removeView is skipped when the container no longer holds the view, but release
                // and the null reset still run.
                if (activity.editContainer.indexOfChild(activity.specialEffectView) >= 0) {
                    activity.editContainer.removeView(activity.specialEffectView);
                }
                activity.specialEffectView.release();
                activity.specialEffectView = null;
            }
        }
    }
}
