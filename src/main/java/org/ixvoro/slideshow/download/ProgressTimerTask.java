/*
 * Timer tick for DownloadDialog's automatic progress. Each run reads the bar and posts either the
 * next value or, past 100, a finish step to the dialog's handler.
 */
package org.ixvoro.slideshow.download;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final DownloadDialog owner;
    final boolean autoCancel;

    ProgressTimerTask(DownloadDialog owner, boolean autoCancel) {
        this.owner = owner;
        this.autoCancel = autoCancel;
    }

    @Override
    public void run() {
        if (owner.cancelled) {
            cancel();
        }
        int value = owner.progressBar.getProgress() + 1;

        // For example, a bar at 100 gives 101, so the task cancels and ProgressFinishTask runs.
        if (value <= 100 && value > 0) {
            owner.handler.post(new ProgressUpdateTask(this, value));
        } else {
            cancel();
            owner.handler.post(new ProgressFinishTask(this));
        }
    }


}
