/*
 * Runs on the UI thread when reversing stops with an error code. It shows a toast chosen by that
 * code and clears the convertSuccess and processing flags. It releases the reverse task and drops
 * the reference, then deletes any output file already written. Finally it clears outputFile,
 * closes the progress dialog and confirms the stop.
 */
package org.ixvoro.videoeditor.activity;

import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import org.ixvoro.cache.ToastCompat;

class ReverseFailureRunnable implements Runnable {

	final ReverseProgressListener parent;
	final int errorCode;

	ReverseFailureRunnable(ReverseProgressListener parent, int errorCode) {
		this.parent = parent;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// Stamps lastStartTimeMs with the current time; the success path instead stamps a time
		// five seconds earlier.
		VideoReverseActivity.lastStartTimeMs = System.currentTimeMillis();
		if (errorCode == 1) {
			ToastCompat.showText(parent.activity, "The video is destroyed!", Toast.LENGTH_SHORT);
		} else if (errorCode == 2) {
			ToastCompat.showText(parent.activity, "Not Support Video Format, temporarily!", Toast.LENGTH_SHORT);
		} else if (errorCode == 3) {
			ToastCompat.showText(parent.activity, "Not Support Video Format, temporarily!", Toast.LENGTH_SHORT);
		} else {
			ToastCompat.showText(parent.activity, "Reverse Failure!", Toast.LENGTH_SHORT);
		}

		parent.activity.convertSuccess = false;
		parent.activity.processing = false;
		if (parent.activity.reverseTask != null) {
			parent.activity.reverseTask.release();
			parent.activity.reverseTask = null;
		}

		if (!TextUtils.isEmpty(parent.activity.outputFile)) {
			try {
				File file = new File(parent.activity.outputFile);
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		parent.activity.outputFile = null;
		parent.activity.dismissProgressDialog();
		parent.activity.confirmStop();
	}
}
