/*
 * When run, schedules RestartHomeRunnable on a Handler bound to the calling thread's Looper, which
 * then opens the home activity and finishes MainActivity.
 */
package org.ixvoro.slideshow.activity;

import android.os.Handler;

/**
 * Posts the home restart after activity.delayMillis milliseconds.
 */
class DelayedStartRunnable implements Runnable {

    final MainActivity activity;

    DelayedStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new RestartHomeRunnable(this), activity.delayMillis);
    }
}
