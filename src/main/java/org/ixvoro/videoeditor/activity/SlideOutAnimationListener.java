/*
 * Animator update listener that sets the cut view's left margin to each animated value. Once the
 * value equals the target margin, it removes the view from the root layout, releases it and nulls
 * the activity's reference; later frames then stop at the null check.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideOutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoEditorActivity activityHolder;

    final int targetLeftMargin;

    SlideOutAnimationListener(final VideoEditorActivity host, final int targetMargin) {
        this.activityHolder = host;
        this.targetLeftMargin = targetMargin;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        if (activityHolder.cutView == null) {
            return;
        }
        int currentLeftMargin = (int) valueAnimator.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)activityHolder.cutView.getLayoutParams();
        layoutParams.leftMargin = currentLeftMargin;
        activityHolder.cutView.requestLayout();
        // Removal needs a frame whose value is exactly the target, such as the last frame of an
        // int animation that ends there.
        if (currentLeftMargin == targetLeftMargin && activityHolder.cutView != null) {
            if (activityHolder.rootLayout.indexOfChild(activityHolder.cutView) >= 0) {
                activityHolder.rootLayout.removeView(activityHolder.cutView);
            }

            activityHolder.cutView.release();
            activityHolder.cutView = null;
        }

    }
}
