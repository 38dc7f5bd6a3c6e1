/*
 * Tracks an ad manager's loading flag from AdMob callbacks: a load, a failed load or a close each
 * clear it, and a close also notifies the caller's close callback and starts loading the next ad.
 */
package org.ixvoro.slideshow.ad;

import com.google.android.gms.ads.AdListener;

class AdStateListener extends AdListener {
    final AdManager manager;
    final AdManager.AdCloseListener callback;
    AdStateListener(AdManager manager, AdManager.AdCloseListener callback){
        this.manager=manager;
        this.callback=callback;
    }
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (callback != null)
            callback.onClose();
        manager.loading = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        manager.loading = false;

    }


    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        manager.loading = false;
    }

}
