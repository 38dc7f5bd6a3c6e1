/*
 * Passes an apply-button click to its task, which closes the dialog, then has the panel use the
 * material.
 */
package org.ixvoro.videoeffect.remotetask;

import android.view.View;

/**
 * Apply button of the download dialog.
 */
class DownloadApplyListener implements View.OnClickListener {
    final RemoteSearchTask task;

    DownloadApplyListener(RemoteSearchTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.apply();
    }
}
