/*
 * Listens to an interstitial ad. Every load result and every close clears the owner's allLoading
 * flag and logs the event. A close also calls owner.loadAds, so another ad is requested once one
 * is dismissed.
 */
package org.ixvoro.slideshow.ad;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final InterstitialAdManager owner;

    InterstitialAdListener(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.e("hhh","all close");
        owner.allLoading = false;
        owner.loadAds();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("hhh","all load fail");
        owner.allLoading = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("hhh","all loaded");
        owner.allLoading = false;
    }
}
