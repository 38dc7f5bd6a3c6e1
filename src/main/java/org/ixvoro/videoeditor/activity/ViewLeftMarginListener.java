/*
 * Slides the edit panel by copying each animated integer into its left margin and requesting
 * layout. Unlike SlideOutAnimListener, it never removes the panel, and frames while editView is
 * null change nothing.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class ViewLeftMarginListener implements ValueAnimator.AnimatorUpdateListener {

	final VideoEditorActivity activity;

	ViewLeftMarginListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		if (activity.editView != null) {
			int leftMargin = ((Integer) animator.getAnimatedValue()).intValue();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.editView.getLayoutParams();
			params.leftMargin = leftMargin;
			activity.editView.requestLayout();
		}
	}
}
