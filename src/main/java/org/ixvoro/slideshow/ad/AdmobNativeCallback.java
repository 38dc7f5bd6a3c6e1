/*
 * Relays load results from the native ad library to the owning AdmobNativeAdapter. Each outcome
 * sets a flag on the adapter and then notifies the adapter's listener when one is set; clicks are
 * ignored.
 */
package org.ixvoro.slideshow.ad;

import android.util.Log;

class AdmobNativeCallback implements org.ixvoro.libnativemanager.NativeAdLoadSuccessListener {
    final AdmobNativeAdapter owner;

    AdmobNativeCallback(AdmobNativeAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onFail() {
        Log.d("hhh", "admob native: loadFail:");
        // The flag is set before the listener runs, so the listener sees the updated adapter
        // state.
        owner.setFailed(true);
        if (owner.listener != null) {
            owner.listener.onFailed();
        }
    }

    @Override
    public void onSuccess() {
        Log.d("hhh", "admob native: loadSuc:");
        owner.setSuccess(true);
        if (owner.listener != null) {
            owner.listener.onLoaded();
        }
    }

    @Override
    public void onAdClick(String adName) {

    }
}
