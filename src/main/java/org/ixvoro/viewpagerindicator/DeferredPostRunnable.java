/*
 * When run, passes the indicator's fade runnable to post, but only while fading is enabled.
 */
package org.ixvoro.viewpagerindicator;

class DeferredPostRunnable implements Runnable {
	final UnderlinePageIndicator indicator;

	DeferredPostRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		if (this.indicator.fades) {
			this.indicator.post(this.indicator.fadeRunnable);
		}
	}
}
