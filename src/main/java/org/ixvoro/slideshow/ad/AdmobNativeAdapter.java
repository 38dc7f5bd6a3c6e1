/*
 * Adapts a view_admob_native_adapter_view to AdProvider: load() creates the view, attaches an
 * AdmobNativeCallback and starts loading, show() attaches the view to a parent once it reports
 * success, and getPriority() reads a configured priority under "admob". The provider is enabled
 * only when the placement id passes isPlacementValid(), and a disabled provider returns from
 * load() without requesting anything.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;

public class AdmobNativeAdapter extends AdProvider {
    private view_admob_native_adapter_view adView;
    private Context context;
    private String placementId;
    private NatvieAdManagerInterface.ADState state;

    public AdmobNativeAdapter(Context context, String placementId, NatvieAdManagerInterface.ADState state) {
        this.context = context;
        this.placementId = placementId;
        this.state = state;
        setEnabled(isPlacementValid());
    }

    @Override
    public void show(ViewGroup parentView) {
        Log.e("hhh", "admob native show");
        if (adView != null && adView.getIsSuccess()) {
            // An Android view can have only one parent, so the ad view is detached from its
            // previous container before addView.
            if(adView.getParent()!=null){
                Log.e("hhh", "admob parent removed");
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            parentView.addView(adView);
            adView.showAd();
            Log.e("hhh", "admob native show add");
        }
    }

    @Override
    public void release() {
        if (adView != null) {
            adView.releaseResources();
        }
    }

    @Override
    public boolean isPlacementValid() {
        // "abc" is valid, while null or "ab" is not.
        return placementId != null && placementId.length() >= 3;
    }

    @Override
    public void load() {
        if (!isEnabled()) {
            return;
        }
        Log.d("hhh", "admob native:load");
        // Each load builds a fresh view and replaces the reference, so show() and release() act on
        // the latest one.
        adView = new view_admob_native_adapter_view(context, placementId, state);
        adView.setNativeAdLoadSuccessListener(new AdmobNativeCallback(this));
        adView.loadAd();
    }

    @Override
    public int getPriority(String rollValue) {
        int priority = AdProvider.readPriority(rollValue, "admob", context);
        if (priority >= 0) {
            return priority;
        }
        // Negative results from readPriority fall back to 2; for example -1 gives 2, while 0 or 5
        // is returned as is.
        return 2;
    }

    @Override
    public void setListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public String getName() {
        return "admob";
    }
}
