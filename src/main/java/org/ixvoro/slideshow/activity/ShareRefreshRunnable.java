/*
 * Starts video conversion by calling the share activity's startConvertService when run.
 */
package org.ixvoro.slideshow.activity;

class ShareRefreshRunnable implements Runnable {

    final ShareActivity activity;

    ShareRefreshRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startConvertService();
    }
}
