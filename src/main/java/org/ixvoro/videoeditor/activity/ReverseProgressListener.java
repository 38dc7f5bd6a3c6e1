/*
 * Forwards reverse controller callbacks to the activity as runnables started through
 * runOnUiThread: one each for failure, progress and completion.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.mediautils.video.ReverseController;

class ReverseProgressListener implements ReverseController.ReverseListener {

	final VideoReverseActivity activity;

	ReverseProgressListener(VideoReverseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopped(int error) {
		this.activity.runOnUiThread(new ReverseFailureRunnable(this, error));
	}

	@Override
	public void onProgress(int progress) {
		// A progress value equal to the last one is dropped, so a runnable is posted only when the
		// value changes. lastProgress is a field of the activity.
		if (progress != this.activity.lastProgress) {
			this.activity.lastProgress = progress;
			this.activity.runOnUiThread(new ReverseProgressRunnable(this, progress));
		}

	}

	@Override
	public void onComplete() {
		this.activity.runOnUiThread(new ReverseSuccessRunnable(this));
	}
}
