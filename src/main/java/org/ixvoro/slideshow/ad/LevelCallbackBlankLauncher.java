/*
 * Runnable that starts BlankActivity through the owning InterstitialAdManager's context with
 * FLAG_ACTIVITY_NEW_TASK, which is required when that context is not an activity; exceptions from
 * startActivity are caught and ignored.
 */
package org.ixvoro.slideshow.ad;

import android.content.Intent;

class LevelCallbackBlankLauncher implements Runnable {
    final InterstitialAdManager owner;

    LevelCallbackBlankLauncher(InterstitialAdManager manager) {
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
