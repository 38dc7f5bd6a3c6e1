/*
 * Starts BlankActivity from the owner's context as a new task. FLAG_ACTIVITY_NEW_TASK lets the
 * start work from a non-activity context. Any exception from the launch is swallowed.
 */
package org.ixvoro.slideshow.ad;

import android.content.Intent;

class LaunchBlankActivityRunnable implements Runnable {
    final InterstitialAdManager owner;

    LaunchBlankActivityRunnable(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(owner.context, BlankActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);

        } catch (Exception e) {
        }
    }
}
