/*
 * Deferred task, posted by the GIF mode listener, that shows bottom panel 3.
 */
package org.ixvoro.videoeditor.activity;

class ReverseStatusRunnable implements Runnable {

	final GifModeClickListener parent;

	ReverseStatusRunnable(GifModeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.showBottomPanel(3);
	}
}
