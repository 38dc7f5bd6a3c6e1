/*
 * Confirms the stop in the reverse activity whenever this dialog is cancelled.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

class ReverseCancelListener implements DialogInterface.OnCancelListener {

	final VideoReverseActivity activity;

	ReverseCancelListener(VideoReverseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.confirmStop();
	}
}
