/*
 * No-op Animation.AnimationListener, so a caller can pass it as is or extend it and override only
 * the callbacks it needs.
 */
package org.ixvoro.sys.sysvideoselector;

import android.view.animation.Animation;

class EmptyAnimationListener implements Animation.AnimationListener {
	public void onAnimationEnd(Animation animation) {

	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}
}
