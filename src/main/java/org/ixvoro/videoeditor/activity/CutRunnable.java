/*
 * Deferred task, posted by the cut button listener, that opens the activity's cut view.
 */
package org.ixvoro.videoeditor.activity;

class CutRunnable implements Runnable {

	final CutClickListener parent;

	CutRunnable(CutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.setupCutView();
	}
}
