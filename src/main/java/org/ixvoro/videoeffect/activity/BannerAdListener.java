package org.ixvoro.videoeffect.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * Banner of the video picker: shown in its container once loaded, the container hidden when none
 * loads.
 */
class BannerAdListener extends AdListener {
    final VideoSelectorActivity2 activity;
    final ViewGroup container;

    BannerAdListener(VideoSelectorActivity2 activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // A view that already has a parent cannot be added again, so a reload whose ad view is
        // already placed only shows the container.
        if (activity.adView != null && activity.adView.getParent() == null) {
            container.removeAllViews();
            container.addView(activity.adView);
        }
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.setVisibility(View.GONE);
    }
}
