/*
 * Animates the edit panel out by setting its left margin on each frame. When the animated margin
 * reaches targetMargin, it removes the panel from the root layout if attached, clears it and drops
 * the reference.
 */
package org.ixvoro.videoeditor.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideOutAnimListener implements ValueAnimator.AnimatorUpdateListener {

	final VideoEditorActivity activity;
	final int targetMargin;

	SlideOutAnimListener(VideoEditorActivity activity, int targetMargin) {
		this.activity = activity;
		this.targetMargin = targetMargin;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		if (activity.editView != null) {
			int leftMargin = ((Integer) animator.getAnimatedValue()).intValue();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.editView.getLayoutParams();
			params.leftMargin = leftMargin;
			activity.editView.requestLayout();
			// The test needs exact equality, so cleanup runs only if a frame lands exactly on
			// targetMargin. Frames after cleanup see editView as null and do nothing.
			if (leftMargin == targetMargin && activity.editView != null) {
				if (activity.rootLayout.indexOfChild(activity.editView) >= 0) {
					activity.rootLayout.removeView(activity.editView);
				}

				activity.editView.clearAll();
				activity.editView = null;
			}
		}
	}
}
