/*
 * Receives native ad events for a SpecialEffectAdapter and reads its logTag and nativeAd fields.
 * Errors and impressions are logged under the adapter's tag, a loaded ad is acted on only when it
 * is the adapter's current nativeAd, and clicks do nothing.
 */
package org.ixvoro.videoeditor.theme.view;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class NativeAdListener2 implements AdListener {
    final SpecialEffectAdapter adapter;

    NativeAdListener2(SpecialEffectAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        final String message = adError.getErrorMessage();
        Log.i(adapter.logTag, message);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // Events from any other ad, or arriving after nativeAd became null, are ignored.
            if (adapter.nativeAd == null || adapter.nativeAd != ad) {
                return;
            }
            adapter.nativeAd.unregisterView();
        } catch (Exception ex) {
            // Both exceptions and errors are caught and printed, so nothing thrown here leaves the
            // callback.
            ex.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.i(adapter.logTag, "onLoggingImpression");
    }
}
