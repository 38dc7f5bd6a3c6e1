package org.ixvoro.slideshow.ad;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdmobNativeListener extends AdListener {
    final AdmobNaitveDownloadAd owner;

    AdmobNativeListener(AdmobNaitveDownloadAd admobAd) {
        owner = admobAd;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("AdmobNaitveDownloadAd", "load fail code=" + errorCode);
        // Handle the failure by logging, altering the UI, and so on.
        if (owner.loadListener != null) {
            owner.loadListener.onFail();
        }
    }
}
