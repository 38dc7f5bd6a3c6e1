/*
 * Handles a click on an ad after inflateAd has bound it to the view. Load, impression, error and
 * media events are ignored.
 */
package org.ixvoro.view;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class AdClickListener implements NativeAdListener {
    final view_fb_native_view adView;

    AdClickListener(view_fb_native_view google_native_view) {
        this.adView = google_native_view;
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
        // Both load listeners hear of the click, tagged "FaceBook", before the reload starts.
        if (this.adView.loadSuccessListener != null) {
            this.adView.loadSuccessListener.onAdClick("FaceBook");
        }
        if (this.adView.loadSuccessListenerForLayout != null) {
            this.adView.loadSuccessListenerForLayout.onAdClick("FaceBook");
        }
        // Marking the cache entry ready means fetchAd will no longer reuse it, so the reload
        // requests a new ad.
        if (this.adView.cachedAd != null) {
            this.adView.cachedAd.setReady(true);
        }
        this.adView.reloadAfterClick(this.adView.getClassName(), this.adView.adState);
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onError(Ad arg0, AdError arg1) {
    }

    public void onMediaDownloaded(Ad ad) {
    }
}
