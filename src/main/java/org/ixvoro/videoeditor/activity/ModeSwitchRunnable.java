/*
 * Runnable posted by TransEditCallback.setPreviewing that shows the activity's loading indicator
 * when show is true and hides it otherwise, so the change runs on the UI handler's thread.
 */
package org.ixvoro.videoeditor.activity;

class ModeSwitchRunnable implements Runnable {
    final TransEditCallback owner;
    final boolean show;

    ModeSwitchRunnable(TransEditCallback transEditCallback, boolean show) {
        this.owner = transEditCallback;
        this.show = show;
    }

    @Override
    public void run() {
        if (this.show) {
            this.owner.activity.showLoading();
        } else {
            this.owner.activity.hideLoading();
        }
    }
}
