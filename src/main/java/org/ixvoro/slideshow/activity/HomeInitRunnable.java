/*
 * Runnable that asks the home activity to clear its temporary files.
 */
package org.ixvoro.slideshow.activity;

class HomeInitRunnable implements Runnable {
    final HomeActivity activity;
    HomeInitRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearTempFiles();
    }
}
