package org.ixvoro.slideshow.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows a picker screen's banner once it has loaded and hides its container when loading fails.
 */
class BannerAdListener extends AdListener {
    final Activity activity;
    final ViewGroup container;

    BannerAdListener(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // Nothing is done for a screen that is closing.
        if (activity.isFinishing()) {
            return;
        }
        // Only CollagePhototSelectActivity supplies an AdView. For any other activity just the
        // container is shown.
        AdView adView = activity instanceof CollagePhototSelectActivity ? ((CollagePhototSelectActivity) activity).adView : null;
        // The banner is added only once, however often it reloads.
        if (adView != null && adView.getParent() == null) {
            // Other children are cleared so the banner is the only view in the container.
            container.removeAllViews();
            container.addView(adView);
        }
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE, so an empty banner slot takes no space.
        container.setVisibility(View.GONE);
    }
}
