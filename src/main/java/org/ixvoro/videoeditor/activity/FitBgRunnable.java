/*
 * Deferred task, posted by the frame button listener, that shows the fit-background bottom panel.
 */
package org.ixvoro.videoeditor.activity;

class FitBgRunnable implements Runnable {

	final FrameClickListener parent;

	FitBgRunnable(FrameClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.showBottomPanelType(VideoEditorActivity.BottomType.FitBg);
	}
}
