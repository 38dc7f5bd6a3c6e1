/*
 * Deferred task, posted by the edit button listener, that switches the activity's bottom panel to
 * the main edit buttons.
 */
package org.ixvoro.videoeditor.activity;

class MainEditBtnRunnable implements Runnable {

	final EditClickListener parent;

	MainEditBtnRunnable(EditClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.showBottomPanelType(VideoEditorActivity.BottomType.MainEditBtn);
	}
}
