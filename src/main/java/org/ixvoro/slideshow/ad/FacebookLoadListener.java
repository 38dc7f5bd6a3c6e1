/*
 * Relays a Facebook native view's load result: it records the outcome on the provider and forwards
 * it to whatever listener the provider holds, ignoring ad clicks.
 */
package org.ixvoro.slideshow.ad;

import android.util.Log;

import org.ixvoro.libnativemanager.NativeAdLoadSuccessListener;

class FacebookLoadListener implements NativeAdLoadSuccessListener {
    final FacebookNativeAdProvider provider;
    FacebookLoadListener(FacebookNativeAdProvider provider) {
        this.provider=provider;
    }

    @Override
    public void onFail() {
        Log.d("hhh", "fb native: loadFail:");
        provider.setFailed(true);
        // Read at callback time, so once the chain has cleared the listener, no call is made.
        AdProvider.NativeAdLoadListener listener = provider.listener;
        if (listener != null)
            listener.onFailed();
    }

    @Override
    public void onSuccess() {
        Log.d("hhh", "fb native: loadSuc:");
        provider.setSuccess(true);
        AdProvider.NativeAdLoadListener listener = provider.listener;
        if (listener != null)
            listener.onLoaded();
    }

    @Override
    public void onAdClick(String adName) {

    }

}
