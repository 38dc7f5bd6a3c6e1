package org.ixvoro.slideshow.ad;

import com.google.android.gms.ads.AdListener;

/**
 * Reports a failed AdX native load to the view's listener.
 */
class AdxLoadListener extends AdListener {
    final view_adx_native_view view;

    AdxLoadListener(view_adx_native_view view) {
        this.view = view;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Every error code is reported alike; onFail gets no reason.
        if (view.nativeAdLoadSuccessListener != null) {
            view.nativeAdLoadSuccessListener.onFail();
        }
    }
}
