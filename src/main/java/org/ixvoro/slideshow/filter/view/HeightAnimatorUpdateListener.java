/*
 * Applies each animated int both as the image list's height and as the filter list's bottom
 * margin. This keeps that margin equal to the image list height throughout the animation.
 */
package org.ixvoro.slideshow.filter.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ImageFilterView owner;

	HeightAnimatorUpdateListener(ImageFilterView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (owner.imageListView != null) {
			// The cast to Integer depends on the animator being built with ofInt, as toggleExpand
			// does.
			int value = (Integer) animation.getAnimatedValue();
			owner.imageListView.getLayoutParams().height = value;
			owner.imageListView.requestLayout();

			if (owner.filterListView != null) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.filterListView.getLayoutParams();
				params.bottomMargin = value;
			}
		}
	}
}
