/*
 * Follows the "level" interstitial for InterstitialAdManager and forwards its close to a caller's
 * AdCloseListener; load success, load failure and close each set owner.levelLoading to false.
 */
package org.ixvoro.slideshow.ad;

import com.google.android.gms.ads.AdListener;

class LevelCallbackListener extends AdListener {
    final InterstitialAdManager owner;
    final AdManager.AdCloseListener listener;

    LevelCallbackListener(InterstitialAdManager manager, AdManager.AdCloseListener closeListener) {
        owner = manager;
        listener = closeListener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // On close the caller is told first, then the flag is cleared and owner.loadAds() runs.
        if (listener != null) {
            listener.onClose();
        }
        owner.levelLoading = false;
        owner.loadAds();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        owner.levelLoading = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.levelLoading = false;
    }
}
