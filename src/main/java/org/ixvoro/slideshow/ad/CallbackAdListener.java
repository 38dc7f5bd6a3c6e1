/*
 * Listens to an interstitial ad. When the ad closes, it runs the optional close callback, clears
 * the owner's levelLoading flag and asks the owner to load ads again. A load success or failure
 * only clears levelLoading.
 */
package org.ixvoro.slideshow.ad;

import com.google.android.gms.ads.AdListener;

class CallbackAdListener extends AdListener {
    final InterstitialAdManager owner;
    final AdManager.AdCloseListener closeCallback;

    CallbackAdListener(InterstitialAdManager owner, AdManager.AdCloseListener closeCallback) {
        this.owner = owner;
        this.closeCallback = closeCallback;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        if (closeCallback != null) {
            closeCallback.onClose();
        }

        // levelLoading is cleared before loadAds, so the owner sees no request in flight when it
        // decides whether to load.
        owner.levelLoading = false;
        owner.loadAds();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        owner.levelLoading = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.levelLoading = false;
    }
}
