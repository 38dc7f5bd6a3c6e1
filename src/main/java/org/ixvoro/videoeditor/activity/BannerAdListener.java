package org.ixvoro.videoeditor.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the picker's banner container once the banner has loaded and puts the ad view in it; a
 * failed load leaves the container hidden.
 */
class BannerAdListener extends AdListener {
    final TemplateMultiVideoSelectorActivity activity;
    final ViewGroup container;

    BannerAdListener(TemplateMultiVideoSelectorActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // The load can finish after the activity dropped its ad view or began finishing; nothing
        // is shown then.
        if (activity.adView == null || activity.isFinishing()) {
            return;
        }
        // The ad view is added only once, however often a banner reloads.
        if (activity.adView.getParent() == null) {
            // Anything already in the container is cleared before the ad view goes in.
            container.removeAllViews();
            container.addView(activity.adView);
        }
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed reload hides the container even when an earlier banner was showing.
        container.setVisibility(View.GONE);
    }
}
