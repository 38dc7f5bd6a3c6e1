/*
 * Runs on the dialog's handler after the timer passes 100. Shows the done and cancel views, hides
 * the progress layout, and calls onDone with the timer's autoCancel flag unless the dialog was
 * cancelled.
 */
package org.ixvoro.slideshow.download;

import android.view.View;

class ProgressFinishTask implements Runnable {

    final ProgressTimerTask owner;

    ProgressFinishTask(ProgressTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.cancelView.setVisibility(View.VISIBLE);
        owner.owner.doneView.setVisibility(View.VISIBLE);
        owner.owner.progressView.setVisibility(View.GONE);
        if (owner.owner.listener != null && !owner.owner.cancelled) {
            owner.owner.listener.onDone(owner.autoCancel);
        }
    }

}
