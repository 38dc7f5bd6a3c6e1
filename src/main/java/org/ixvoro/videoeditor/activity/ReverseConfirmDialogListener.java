/*
 * Dialog button handler that stops a running reverse job and clears the activity's result state.
 * It cancels the service's processing, stops and drops the task, records the stop time, closes the
 * progress dialog and clears the success, processing and output fields.
 */
package org.ixvoro.videoeditor.activity;

import android.content.DialogInterface;

class ReverseConfirmDialogListener implements DialogInterface.OnClickListener {
    final VideoReverseActivity activity;

    ReverseConfirmDialogListener(VideoReverseActivity videoReverseActivity) {
        this.activity = videoReverseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only a live task has anything to cancel; with no task the state below is still cleared.
        if (this.activity.reverseTask != null) {
            this.activity.reverseService.cancelProcessing();
            this.activity.reverseTask.stop();
            this.activity.reverseTask = null;
            // The stop time goes into a static field, so it is shared by every instance of the
            // reverse activity.
            VideoReverseActivity.lastStartTimeMs = System.currentTimeMillis();
        }
        VideoReverseActivity videoReverseActivity = this.activity;
        videoReverseActivity.stopRequested = true;
        videoReverseActivity.dismissProgressDialog();
        // Clearing these three fields marks the run as unfinished, so no output file is left
        // behind for use.
        this.activity.convertSuccess = false;
        this.activity.processing = false;
        this.activity.outputFile = null;
        if (!this.activity.stopRequested) {
            this.activity.finishWithResult();
        } else {
            this.activity.stopRequested = false;
        }
    }
}
