/*
 * Dialog button handler that sets stopRequested before it confirms the stop. With the flag set, a
 * pending ReversePauseRunnable will not restart the reverse task.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

class ReverseDialogClickListener implements DialogInterface.OnClickListener {

	final VideoReverseActivity activity;

	ReverseDialogClickListener(VideoReverseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.stopRequested = true;
		this.activity.confirmStop();
	}
}
