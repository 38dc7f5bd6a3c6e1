/*
 * Toggles playback of the preview video while keeping playback inside the range from startTime to
 * endTime.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class ReversePlayClickListener implements View.OnClickListener {

	final VideoReverseActivity activity;

	ReversePlayClickListener(VideoReverseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.videoView != null) {
			try {
				if (this.activity.videoView.isPlaying()) {
					this.activity.pausePlayback();
				} else {
					int currentPosition = this.activity.videoView.getCurrentPosition();
					// Playback resumes from startTime when the position is before startTime, at or
					// past endTime, or within 100 ms of the end. For example, with endTime 5000, a
					// position of 4950 rewinds to startTime.
					if (currentPosition < this.activity.startTime || currentPosition >= this.activity.endTime || this.activity.endTime - currentPosition < 100) {
						this.activity.videoView.seekTo(this.activity.startTime);
					}

					this.activity.resumePlayback();
				}
			} catch (Exception e) {
				// Player exceptions are printed rather than thrown.
				e.printStackTrace();
				// The overlay hides when a player call fails.
				this.activity.overlayView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
