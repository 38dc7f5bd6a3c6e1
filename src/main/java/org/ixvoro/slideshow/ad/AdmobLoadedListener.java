/*
 * Receives a loaded Google native ad for an AdmobNaitveDownloadAd, moves the owner's pending view
 * into adView, binds the ad into it, calls owner.requestAd(), then reports success to the owner's
 * loadListener.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class AdmobLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final AdmobNaitveDownloadAd owner;

    AdmobLoadedListener(AdmobNaitveDownloadAd admobAd) {
        owner = admobAd;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.d("AdmobNaitveDownloadAd", "loaded");
        // An exception or error in any of these steps is printed and skips the rest, so onSuccess
        // is not called for that ad.
        try {
            LayoutInflater inflater = (LayoutInflater) owner.getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            owner.adView = owner.pendingView;
            owner.bindNativeAd(unifiedNativeAd, owner.pendingView);
            owner.requestAd();
            if (owner.loadListener != null) {
                owner.loadListener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
