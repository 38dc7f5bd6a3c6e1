/*
 * Runnable that builds a RateManager with true and calls checkAndShowRate on the home activity.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.rate.RateManager;

class ShowDialogRunnable implements Runnable{
    final HomeActivity activity;
    ShowDialogRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new RateManager(true).checkAndShowRate(activity);
    }
}
