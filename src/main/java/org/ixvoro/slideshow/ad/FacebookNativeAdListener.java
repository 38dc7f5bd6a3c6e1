/*
 * Handles Facebook ads SDK callbacks for one FacebookNativeAdView. onAdLoaded stores the ad on the
 * view, marks it successful, starts the media download and puts it in the shared cache under the
 * placement id; binding and the view's onSuccess wait for onMediaDownloaded. onError reports
 * onFail, and click and impression events are only logged.
 */
package org.ixvoro.slideshow.ad;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.Date;

class FacebookNativeAdListener implements NativeAdListener {
    final FacebookNativeAdView view;

    FacebookNativeAdListener(FacebookNativeAdView fbView) {
        view = fbView;
    }

    @Override
    public void onAdClicked(Ad arg0) {
        // Native ad clicked
        Log.d(view.logTag, "Native ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.d(view.logTag, "Native ad is loaded and ready to be displayed!");
        // Only NativeAd instances are handled; any other Ad type leaves the view unchanged.
        if (ad instanceof NativeAd) {
            view.nativeAd = (NativeAd) ad;
            view.success = true;
            view.nativeAd.downloadMedia();
            Date now = new Date();
            view.cachedAd = new CachedNativeAd();
            view.cachedAd.setNativeAd(view.nativeAd);
            view.cachedAd.setDate(now);
            // Flagged as not loaded so that FacebookNativeAdView.fetchAd can reuse this entry for
            // up to 30 minutes.
            view.cachedAd.setLoaded(false);
            FacebookNativeAdView.cacheManager.putAd(view.placementId, view.cachedAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e(view.logTag, "Native ad failed to load: " + adError.getErrorMessage());

        if (view.listener != null) {
            view.listener.onFail();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(view.logTag, "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(view.logTag, "Native ad finished downloading all assets.");
        if (ad instanceof NativeAd) {
            NativeAd loadedNativeAd = (NativeAd) ad;
            // Only bind if this is still the current ad
            if (!(view.nativeAd == null || view.nativeAd != loadedNativeAd)) {
                view.bindAdViews();
                if (view.listener != null) {
                    view.listener.onSuccess();
                }
            }
        }
    }
}
