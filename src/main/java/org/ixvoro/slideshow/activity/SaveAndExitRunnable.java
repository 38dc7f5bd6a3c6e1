/*
 * Runs 10 ms after a save-and-exit click, and only when an interstitial is loaded. It shows the
 * ad, then returns result code 2007 with isSaved true and finishes the share screen.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

class SaveAndExitRunnable implements Runnable {

    final ShareSaveClickListener owner;

    SaveAndExitRunnable(ShareSaveClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.interstitialAd.show();
        final Intent i = new Intent();
        i.putExtra("isSaved", true);
        owner.activity.setResult(2007, i);
        owner.activity.finish();
    }
}
