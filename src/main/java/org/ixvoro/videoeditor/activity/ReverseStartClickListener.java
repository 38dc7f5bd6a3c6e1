/*
 * Start button handler that begins reversing at the current outputResolution and then dismisses
 * the dialog that held the choice.
 */
package org.ixvoro.videoeditor.activity;

import android.app.AlertDialog;
import android.view.View;

class ReverseStartClickListener implements View.OnClickListener {

	final VideoReverseActivity activity;
	final AlertDialog dialog;

	ReverseStartClickListener(VideoReverseActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.startReverseTask(activity.outputResolution);
		dialog.dismiss();
	}
}
