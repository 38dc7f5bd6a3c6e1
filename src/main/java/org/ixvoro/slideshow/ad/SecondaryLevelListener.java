/*
 * Listener for AdManager's level interstitial that logs each event and sets owner.levelLoading to
 * false on load, failure and close; a close also calls owner.loadAds().
 */
package org.ixvoro.slideshow.ad;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class SecondaryLevelListener extends AdListener {
    final AdManager owner;

    SecondaryLevelListener(AdManager manager) {
        owner = manager;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.e("hhh", "level close");
        owner.levelLoading = false;
        owner.loadAds();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.e("hhh", "level fail");
        owner.levelLoading = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("hhh", "level loaded");
        owner.levelLoading = false;
    }
}
