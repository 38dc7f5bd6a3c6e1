/*
 * Runs 10 ms after an exit click, when an interstitial is loaded. It shows the ad, then finishes
 * with result 2007, where isSaved is false only when needDeleteFile is set.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

class ShareExitRunnable implements Runnable {

    final ShareClickListener owner;

    ShareExitRunnable(ShareClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.interstitialAd.show();
        final Intent i = new Intent();
        if (owner.activity.needDeleteFile) {
            i.putExtra("isSaved", false);
        } else {
            i.putExtra("isSaved", true);
        }
        owner.activity.setResult(2007, i);
        owner.activity.finish();
    }
}
