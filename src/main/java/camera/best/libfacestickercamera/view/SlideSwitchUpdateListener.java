/*
 * Copies each animated Integer offset into the SlideSwitchView and scales the mask alpha linearly
 * by offset/maxOffset, so 50 of 100 gives 127, then redraws.
 */
package camera.best.libfacestickercamera.view;

import android.animation.ValueAnimator;

class SlideSwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SlideSwitchView view;

	SlideSwitchUpdateListener(SlideSwitchView slideSwitchView) {
		this.view = slideSwitchView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		view.slideOffset = (Integer) (valueAnimator.getAnimatedValue());
		view.maskAlpha = (int) (255.0f * view.slideOffset / view.maxOffset);
		view.invalidateView();
	}
}
