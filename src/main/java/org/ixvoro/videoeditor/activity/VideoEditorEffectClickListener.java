/*
 * Handles the effect button. It first logs the tap under SlideShow or VideoEditor by menuMode. A
 * tap on the view that is already selected posts one effect task. A tap on any other view makes it
 * the selection and posts a different task.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class VideoEditorEffectClickListener implements View.OnClickListener {

	final VideoEditorActivity activity;

	VideoEditorEffectClickListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.menuMode == 1) {
			activity.logEvent("SlideShow", "SlideShow", "effect");
		} else {
			activity.logEvent("VideoEditor", "VideoEditor", "effect");
		}

		if (activity.selectedView == view) {
			activity.uiHandler.post(new ShowEffectRunnable(this));
		} else {
			activity.selectedView = view;
			activity.uiHandler.post(new ShowEffectStateRunnable(this));
		}
	}
}
