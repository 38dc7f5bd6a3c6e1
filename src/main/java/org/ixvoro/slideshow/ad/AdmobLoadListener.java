/*
 * On a failed native load, logs the SDK error code, clears the view's adLoaded flag and calls
 * onFail on the view's load listener when one is set.
 */
package org.ixvoro.slideshow.ad;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Reports a failed AdMob native load to the view's listener.
 */
class AdmobLoadListener extends AdListener {
    final view_admob_native_adapter_view view;

    AdmobLoadListener(view_admob_native_adapter_view view) {
        this.view = view;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("admobAdapter", "load fail code=" + errorCode);
        // Cleared before the callback, so the listener already sees the view as not loaded.
        view.adLoaded = false;
        if (view.nativeAdLoadSuccessListener != null) {
            view.nativeAdLoadSuccessListener.onFail();
        }
    }
}
