package org.ixvoro.slideshow.ad;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Binds a loaded AdX ad into the view's layout and attaches it, which marks the view loaded.
 */
class AdxNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final view_adx_native_view view;

    AdxNativeAdListener(view_adx_native_view view) {
        this.view = view;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The ad is bound into layoutView, which from here on is also the view's adView.
        view.adView = view.layoutView;
        view.bindNativeAd(unifiedNativeAd, view.adView);
        view.attachAd();
    }
}
