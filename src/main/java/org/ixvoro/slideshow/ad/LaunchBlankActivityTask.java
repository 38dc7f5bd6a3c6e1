/*
 * Runnable that starts BlankActivity in a new task from the owner's context. The new-task flag
 * allows a non-activity context, and a failed launch is ignored.
 */
package org.ixvoro.slideshow.ad;

import android.content.Intent;

class LaunchBlankActivityTask implements Runnable {
    final InterstitialAdManager owner;

    LaunchBlankActivityTask(InterstitialAdManager owner) {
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
