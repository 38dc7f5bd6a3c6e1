/*
 * AdProvider backed by a Facebook native ad view, enabled only when the placement id has at least
 * three characters. load builds a fresh view whose FacebookLoadListener reports through this
 * provider's listener, and show moves a successfully loaded view into a container.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class FacebookNativeAdProvider extends AdProvider {
    private Context context;
    private String placementId;
    private FacebookNativeAdView nativeView;

    public FacebookNativeAdProvider(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        setEnabled(isPlacementValid());
    }

    @Override
    public void load() {
        if (!isEnabled()) return;
        Log.d("hhh", "fb native:load");
        // A new view on each load replaces the field, so release unregisters only the latest view.
        nativeView = new FacebookNativeAdView(context, placementId);
        nativeView.setNativeAdLoadSuccessListener(new FacebookLoadListener(this));
        nativeView.loadAd();
    }

    @Override
    public void release() {
        if (nativeView != null)
            nativeView.unregisterAd();
    }

    @Override
    public void show(ViewGroup container) {
        Log.e("hhh", "fb native show");
        if (nativeView != null && nativeView.getIsSuccess()) {
            // A view can have only one parent, so it is detached from an earlier container first;
            // otherwise addView throws.
            if (nativeView.getParent() != null) {
                Log.e("hhh", "fb parent removed");
                ((ViewGroup) nativeView.getParent()).removeView(nativeView);
            }
            container.addView(nativeView);
            Log.e("hhh", "fb native show add");
        }
    }

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public boolean isPlacementValid() {
        return placementId != null && placementId.length() >= 3;
    }

    @Override
    public int getPriority(String location) {
        int priority = AdProvider.readPriority(location, "facebook", context);
        // Any negative value read back becomes 1, e.g. -1 gives 1 while 0 stays 0.
        return priority < 0 ? 1 : priority;
    }

    @Override
    public void setListener(AdProvider.NativeAdLoadListener listener) {
        this.listener = listener;
    }
}
