/*
 * Task that logs a music event under SlideShow when menuMode is 1, otherwise under VideoEditor. It
 * then shows the audio bottom panel.
 */
package org.ixvoro.videoeditor.activity;

class MusicRunnable implements Runnable {
	
	final ViewClickListener parent;

	MusicRunnable(ViewClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.activity.menuMode == 1) {
			parent.activity.logEvent("SlideShow", "SlideShow", "music");
		} else {
			parent.activity.logEvent("VideoEditor", "VideoEditor", "music");
		}

		parent.activity.showBottomPanelType(VideoEditorActivity.BottomType.Audio);
	}
}
