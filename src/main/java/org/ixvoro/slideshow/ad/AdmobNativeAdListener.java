/*
 * When AdMob delivers a native ad, wraps it with its load time in a CachedNativeAd2 and stores it
 * in the NativeAdCache2 singleton under the view's oid. It then binds the ad into the view's
 * adView and marks the view loaded before calling onSuccess.
 */
package org.ixvoro.slideshow.ad;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Date;

/**
 * Binds a freshly loaded ad into the AdMob view, caches it under the view's oid and reports
 * success.
 */
class AdmobNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final view_admob_native_adapter_view view;

    AdmobNativeAdListener(view_admob_native_adapter_view view) {
        this.view = view;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.d("admobAdapter", "loaded");
        try {
            CachedNativeAd2 entry = new CachedNativeAd2();
            entry.setAd(unifiedNativeAd);
            entry.setLoadTime(new Date());
            // Stored before binding, so the entry stays cached even if binding throws.
            NativeAdCache2.getInstance().put(view.oid, entry);
            view.cachedAd = entry;
            view.bindNativeAd(unifiedNativeAd, view.adView);
            view.adLoaded = true;
            if (view.nativeAdLoadSuccessListener != null) {
                view.nativeAdLoadSuccessListener.onSuccess();
            }
        } catch (Exception e) {
            // Failures are only printed: adLoaded keeps its previous value, and neither onSuccess
            // nor onFail is called.
            e.printStackTrace();
        }
    }
}
