/*
 * Logs the callbacks of a native ad under the owning ThemeListAdapter's logTag. On load it acts
 * only when the loaded ad is the adapter's current nativeAd and then unregisters that ad's view;
 * anything thrown there is printed and not passed on.
 */
package org.ixvoro.slideshow.theme;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ThemeAdListener implements AdListener {
    final ThemeListAdapter adapter;

    ThemeAdListener(ThemeListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i(adapter.logTag, adError.getErrorMessage());
    }
    @Override
    public void onAdLoaded(Ad ad) {
        try {
            if (adapter.nativeAd == null || adapter.nativeAd != ad) {
                return;
            }
            adapter.nativeAd.unregisterView();
            Log.i(adapter.logTag, "onAdLoaded");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    @Override
    public void onAdClicked(Ad ad) {
        Log.i(adapter.logTag, "onAdClicked");
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.i(adapter.logTag, "onLoggingImpression");
    }
}
