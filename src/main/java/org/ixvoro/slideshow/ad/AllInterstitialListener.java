/*
 * Listener for the "all" interstitial of InterstitialAdManager that logs each event and sets
 * owner.allLoading to false on load, failure and close; a close also calls owner.loadAds(), and no
 * caller callback is involved.
 */
package org.ixvoro.slideshow.ad;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AllInterstitialListener extends AdListener {
    final InterstitialAdManager owner;

    AllInterstitialListener(InterstitialAdManager manager) {
        owner = manager;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.e("hhh", "all close");
        owner.allLoading = false;
        owner.loadAds();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.e("hhh", "all load fail");
        owner.allLoading = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("hhh", "all loaded");
        owner.allLoading = false;
    }
}
