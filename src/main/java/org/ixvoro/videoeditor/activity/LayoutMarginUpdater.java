/*
 * Animator update listener that slides the cut view sideways by writing each animated value into
 * its FrameLayout left margin and asking for a new layout; once the cut view is null, updates are
 * ignored.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class LayoutMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    final VideoEditorActivity activity;

    LayoutMarginUpdater(final VideoEditorActivity host) {
        this.activity = host;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        if (activity.cutView == null) {
            return;
        }
        int value;
        value = (int) animator.getAnimatedValue();
        ((FrameLayout.LayoutParams) activity.cutView.getLayoutParams()).leftMargin = value;
        activity.cutView.requestLayout();
    }
}
