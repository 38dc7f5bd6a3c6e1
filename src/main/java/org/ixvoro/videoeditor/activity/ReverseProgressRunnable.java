/*
 * UI-thread task that carries one progress value from the reverse listener into the activity's
 * progress display.
 */
package org.ixvoro.videoeditor.activity;

class ReverseProgressRunnable implements Runnable {

	final ReverseProgressListener parent;
	final int progress;

	ReverseProgressRunnable(ReverseProgressListener parent, int progress) {
		this.parent = parent;
		this.progress = progress;
	}

	@Override
	public void run() {
		parent.activity.updateProgress(progress);
	}
}
