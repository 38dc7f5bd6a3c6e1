/*
 * Handles the edit button. It stores the tapped view as the selection and posts a task that shows
 * the main edit bottom panel. It logs the tap as SlideShow when menuMode is 1, otherwise as
 * VideoEditor.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class EditClickListener implements View.OnClickListener {

	final VideoEditorActivity activity;

	EditClickListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.selectedView = view;
		this.activity.uiHandler.post(new MainEditBtnRunnable(this));
		if (this.activity.menuMode == 1) {
			this.activity.logEvent("SlideShow", "SlideShow", "Edit");
		} else {
			this.activity.logEvent("VideoEditor", "VideoEditor", "Edit");
		}
	}
}
