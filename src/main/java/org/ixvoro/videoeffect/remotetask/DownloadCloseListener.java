package org.ixvoro.videoeffect.remotetask;

import android.view.View;

/**
 * Close button of the download dialog; a download still running goes on in the background.
 */
class DownloadCloseListener implements View.OnClickListener {
    final RemoteSearchTask task;

    DownloadCloseListener(RemoteSearchTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // This only closes the dialog and clears running. It does not stop the download itself.
        task.cancel();
    }
}
