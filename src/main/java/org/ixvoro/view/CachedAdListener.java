/*
 * Set by fetchAd on an ad served from the shared cache, after inflateAd has run, so it replaces
 * the AdClickListener installed there. A click marks the cache entry used and triggers a reload,
 * without calling onAdClick. An error sends onFail to both listeners.
 */
package org.ixvoro.view;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class CachedAdListener implements NativeAdListener {
    final view_fb_native_view adView;

    CachedAdListener(view_fb_native_view google_native_view) {
        this.adView = google_native_view;
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
        if (this.adView.cachedAd != null) {
            this.adView.cachedAd.setReady(true);
        }
        this.adView.reloadAfterClick(this.adView.getClassName(), this.adView.adState);
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onError(Ad arg0, AdError arg1) {
        if (this.adView.loadSuccessListener != null) {
            this.adView.loadSuccessListener.onFail();
        }
        if (this.adView.loadSuccessListenerForLayout != null) {
            this.adView.loadSuccessListenerForLayout.onFail();
        }
    }

    public void onMediaDownloaded(Ad ad) {
    }
}
