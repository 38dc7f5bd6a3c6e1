/*
 * Restarts the reverse task unless a stop was requested or the task has already been released and
 * set to null.
 */
package org.ixvoro.videoeditor.activity;

class ReversePauseRunnable implements Runnable {

	final VideoReverseActivity activity;

	ReversePauseRunnable(VideoReverseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!this.activity.stopRequested && this.activity.reverseTask != null) {
			this.activity.reverseTask.start();
		}

	}
}
