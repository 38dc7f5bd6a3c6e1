/*
 * Opens HomeActivity from the parent DelayedStartRunnable's MainActivity, then finishes
 * MainActivity so it leaves the back stack.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

class RestartHomeRunnable implements Runnable {

    final DelayedStartRunnable parent;

    RestartHomeRunnable(DelayedStartRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.startActivity(new Intent(parent.activity, HomeActivity.class));
        parent.activity.finish();
    }
}
