/*
 * Animates the transition edit view sideways by writing each animated value into its left margin
 * and requesting a layout.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class TransViewAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoEditorActivity activity;

    TransViewAnimListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A cleared transView makes the remaining frames do nothing.
        if (this.activity.transView != null) {
            ((FrameLayout.LayoutParams) this.activity.transView.getLayoutParams()).leftMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            this.activity.transView.requestLayout();
        }
    }
}
