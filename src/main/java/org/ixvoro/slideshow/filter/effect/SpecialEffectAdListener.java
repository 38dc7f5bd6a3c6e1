/*
 * Handles native-ad callbacks for SpecialEffectAdapter, reading its nativeAd, adManager,
 * placementId and logTag fields directly. A load acts only when it concerns the adapter's current
 * ad. A click marks the cached ad for the placement as ready. Errors and impressions are only
 * logged.
 */
package org.ixvoro.slideshow.filter.effect;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class SpecialEffectAdListener implements AdListener {

    final SpecialEffectAdapter adapter;

    SpecialEffectAdListener(SpecialEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // Callbacks for any ad other than the one the adapter holds now are ignored, and
            // reference equality decides which ad that is.
            if (adapter.nativeAd == null || adapter.nativeAd != ad) {
                return;
            }
            adapter.nativeAd.unregisterView();
            Log.i(adapter.logTag, "onAdLoaded");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.i(adapter.logTag, error.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.i(adapter.logTag, "onAdClicked");
        try {
            if (adapter.adManager != null && adapter.adManager.getAd(adapter.placementId) != null) {
                adapter.adManager.getAd(adapter.placementId).setReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.i(adapter.logTag, "onLoggingImpression");
    }
}
