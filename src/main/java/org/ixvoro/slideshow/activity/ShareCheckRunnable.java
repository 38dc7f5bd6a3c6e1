/*
 * Hides the share screen's loading indicator when the runnable executes.
 */
package org.ixvoro.slideshow.activity;

class ShareCheckRunnable implements Runnable {

    final ShareActivity activity;

    ShareCheckRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }
}
