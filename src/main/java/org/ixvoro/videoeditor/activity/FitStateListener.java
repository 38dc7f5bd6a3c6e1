/*
 * Receives changes from the fit-background bar and passes each one to the video preview. Every
 * callback marks the project unsaved, even when the preview is null and nothing is forwarded.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.videoeditor.edit.view.effect.FitBackgroundLayout;

class FitStateListener implements FitBackgroundLayout.FitBackgroundBarCallback {

	final VideoEditorActivity activity;

	FitStateListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int state) {
		activity.projectSaved = false;
		if (activity.videoShowView != null) {
			activity.videoShowView.setFitState(state);
		}
	}

	@Override
	public void onBlurChanged(int blurSize) {
		activity.projectSaved = false;
		if (activity.videoShowView != null) {
			// A blur size of 0 reaches the preview as 1, so the preview is never sent zero; any
			// other value passes through unchanged.
			if (blurSize == 0) {
				activity.videoShowView.setBlurSize(1);
			} else {
				activity.videoShowView.setBlurSize(blurSize);
			}
		}
	}

	@Override
	public void onConfirm(int value) {
		activity.projectSaved = false;
		if (activity.videoShowView != null) {
			activity.videoShowView.setBgColor(value);
		}
	}
}
