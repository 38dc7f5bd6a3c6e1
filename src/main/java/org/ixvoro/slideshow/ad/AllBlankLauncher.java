/*
 * Starts BlankActivity from the InterstitialAdManager's context; FLAG_ACTIVITY_NEW_TASK lets a
 * non-activity context start it, and exceptions from the launch are caught and dropped.
 */
package org.ixvoro.slideshow.ad;

import android.content.Intent;

class AllBlankLauncher implements Runnable {
    final InterstitialAdManager owner;

    AllBlankLauncher(InterstitialAdManager manager) {
        owner = manager;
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
