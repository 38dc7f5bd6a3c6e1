/*
 * Handles the cut button. It stores the tapped view as the selection and posts the cut-view setup
 * to the UI handler. It logs the tap under SlideShow when menuMode is 1, otherwise under
 * VideoEditor.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class CutClickListener implements View.OnClickListener {

	final VideoEditorActivity activity;

	CutClickListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.selectedView = view;
		activity.uiHandler.post(new CutRunnable(this));
		if (activity.menuMode == 1) {
			activity.logEvent("SlideShow", "SlideShow", "cut");
		} else {
			activity.logEvent("VideoEditor", "VideoEditor", "cut");
		}

	}
}
