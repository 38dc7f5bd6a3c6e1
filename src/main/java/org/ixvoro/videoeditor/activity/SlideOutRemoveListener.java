/*
 * Drives the filter view's slide-out animation frame by frame and removes the view once the
 * animation reaches the target margin. Each animator update writes the animated value into the
 * view's left margin and requests a layout.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideOutRemoveListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoEditorActivity activity;
    final int targetMargin;

    SlideOutRemoveListener(VideoEditorActivity videoEditorActivity, int i) {
        this.activity = videoEditorActivity;
        this.targetMargin = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.activity.filterView != null) {
            // The animator must produce Integer values, or this cast fails.
            int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            ((FrameLayout.LayoutParams) this.activity.filterView.getLayoutParams()).leftMargin = intValue;
            this.activity.filterView.requestLayout();
            // Removal needs an animated value exactly equal to targetMargin; if no frame lands on
            // it, the view stays attached.
            if (intValue == this.targetMargin) {
                VideoEditorActivity videoEditorActivity = this.activity;
                if (videoEditorActivity.filterView != null) {
                    // The view is removed only if it is still a child of the root layout; it is
                    // released and the field cleared in every case.
                    if (videoEditorActivity.rootLayout.indexOfChild(videoEditorActivity.filterView) >= 0) {
                        this.activity.rootLayout.removeView(this.activity.filterView);
                    }
                    this.activity.filterView.release();
                    this.activity.filterView = null;
                }
            }
        }
    }
}
