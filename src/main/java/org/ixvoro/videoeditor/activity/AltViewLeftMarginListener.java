/*
 * Drives a slide animation of the filter panel. On each animator frame it copies the animated
 * integer into the panel's left margin and requests a new layout. Frames that arrive while
 * filterView is null change nothing.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class AltViewLeftMarginListener implements ValueAnimator.AnimatorUpdateListener {

	final VideoEditorActivity activity;

	AltViewLeftMarginListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		if (activity.filterView != null) {
			int leftMargin = ((Integer) animator.getAnimatedValue()).intValue();
			// The cast needs the panel to sit in a FrameLayout parent.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.filterView.getLayoutParams();
			params.leftMargin = leftMargin;
			activity.filterView.requestLayout();
		}
	}
}
