/*
 * Handles the frame button. It stores the tapped view as the selection and posts a task that shows
 * the fit-background panel. It logs the tap under SlideShow when menuMode is 1, otherwise under
 * VideoEditor.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class FrameClickListener implements View.OnClickListener {

	final VideoEditorActivity activity;

	FrameClickListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.selectedView = view;
		this.activity.uiHandler.post(new FitBgRunnable(this));
		if (this.activity.menuMode == 1) {
			this.activity.logEvent("SlideShow", "SlideShow", "frame");
		} else {
			this.activity.logEvent("VideoEditor", "VideoEditor", "frame");
		}
	}
}
