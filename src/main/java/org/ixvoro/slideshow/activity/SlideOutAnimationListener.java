package org.ixvoro.slideshow.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

/**
 * Drives the sliding panel's left margin from an animator and drops the panel once it reaches
 * targetMargin.
 */
class SlideOutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final int targetMargin;
    final SlideShowActivity activity;
    SlideOutAnimationListener(SlideShowActivity activity,int targetMargin){
        this.activity=activity;
        this.targetMargin=targetMargin;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Updates can arrive after the panel was already released and set to null.
        if (activity.slidingPanel == null) return;
        int leftmargin = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.slidingPanel.getLayoutParams();
        lp.leftMargin = leftmargin;
        activity.slidingPanel.requestLayout();
        // Once the panel has slid to its target position it is detached and released
        if (leftmargin == targetMargin) {
            if (activity.slidingPanel != null) {
                // Removes only if still attached, since removing an absent child is skipped.
                if (activity.editContainer.indexOfChild(activity.slidingPanel) >= 0)
                    activity.editContainer.removeView(activity.slidingPanel);
                activity.slidingPanel.release();
                activity.slidingPanel = null;
            }
        }
    }
}
