/*
 * Task holding a GifModeClickListener that, when run, calls onAddClick2 on that listener's
 * activity.
 */
package org.ixvoro.videoeditor.activity;

class DelayedInitRunnable implements Runnable {

	final GifModeClickListener parent;

	DelayedInitRunnable(GifModeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.onAddClick2();
	}
}
