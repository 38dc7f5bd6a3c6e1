/*
 * Tracks the "all" interstitial for InterstitialAdManager while forwarding its close to a caller's
 * AdCloseListener; load success, load failure and close each set owner.allLoading to false.
 */
package org.ixvoro.slideshow.ad;

import com.google.android.gms.ads.AdListener;

class AllCallbackListener extends AdListener {
    final InterstitialAdManager owner;
    final AdManager.AdCloseListener listener;

    AllCallbackListener(InterstitialAdManager manager, AdManager.AdCloseListener closeListener) {
        owner = manager;
        listener = closeListener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The caller hears about the close first, and only then is the flag cleared and
        // owner.loadAds() called.
        if (listener != null) {
            listener.onClose();
        }
        owner.allLoading = false;
        owner.loadAds();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        owner.allLoading = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.allLoading = false;
    }
}
