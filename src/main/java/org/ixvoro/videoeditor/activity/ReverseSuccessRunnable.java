/*
 * Runs on the UI thread when reversing completes. It toasts the output path, marks convertSuccess,
 * clears processing and releases the reverse task. It then closes the progress dialog and confirms
 * the stop.
 */
package org.ixvoro.videoeditor.activity;

import android.widget.Toast;
import org.ixvoro.cache.ToastCompat;

class ReverseSuccessRunnable implements Runnable {

	final ReverseProgressListener parent;

	ReverseSuccessRunnable(ReverseProgressListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Sets lastStartTimeMs to 5000 ms before now, while the failure path uses the current
		// time.
		VideoReverseActivity.lastStartTimeMs = System.currentTimeMillis() - 5000L;
		ToastCompat.showText(parent.activity, "Reverse success, save :" + parent.activity.outputFile, Toast.LENGTH_SHORT);
		parent.activity.convertSuccess = true;
		parent.activity.processing = false;
		if (parent.activity.reverseTask != null) {
			parent.activity.reverseTask.release();
			parent.activity.reverseTask = null;
		}

		parent.activity.dismissProgressDialog();
		parent.activity.confirmStop();
	}
}
