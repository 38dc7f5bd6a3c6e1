/*
 * Fades the indicator's paint out in steps, redrawing after each step and reposting itself every
 * 30 ms until the alpha reaches zero.
 */
package org.ixvoro.viewpagerindicator;

class FadeOutRunnable implements Runnable {
	final UnderlinePageIndicator indicator;

	FadeOutRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		if (!this.indicator.fades) {
			return;
		}

		// The result is clamped at 0, so alpha 20 with fadeBy 30 gives 0, which ends the
		// reposting.
		final int alpha = Math.max(this.indicator.paint.getAlpha()
				- this.indicator.fadeBy, 0);
		this.indicator.paint.setAlpha(alpha);
		this.indicator.invalidate();
		if (alpha > 0) {
			this.indicator.postDelayed(this, 30);
		}
	}
}
