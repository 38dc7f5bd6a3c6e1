/*
 * Slides the transition edit view out frame by frame and removes it when the animated value
 * reaches the target margin. Each frame writes the value into the left margin and requests a
 * layout.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class TransViewSlideOutListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoEditorActivity activity;
    final int targetMargin;

    TransViewSlideOutListener(VideoEditorActivity videoEditorActivity, int i) {
        this.activity = videoEditorActivity;
        this.targetMargin = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.activity.transView != null) {
            int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            ((FrameLayout.LayoutParams) this.activity.transView.getLayoutParams()).leftMargin = intValue;
            this.activity.transView.requestLayout();
            // Removal needs a frame that lands exactly on targetMargin; without one the view stays
            // attached.
            if (intValue == this.targetMargin) {
                VideoEditorActivity videoEditorActivity = this.activity;
                if (videoEditorActivity.transView != null) {
                    // The view is detached only if still a child of the root layout, and is reset
                    // and cleared in every case.
                    if (videoEditorActivity.rootLayout.indexOfChild(videoEditorActivity.transView) >= 0) {
                        this.activity.rootLayout.removeView(this.activity.transView);
                    }
                    // After this transView is null, so later frames and other users of the field
                    // skip the view.
                    this.activity.transView.reset();
                    this.activity.transView = null;
                }
            }
        }
    }
}
