/*
 * Chain listener for the share screen's ad: on load it makes the frame visible and has the
 * activity's shareAd draw into it, while a failure leaves the frame untouched.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.ad.AdChainLoader;

class AdLoadedCallback implements AdChainLoader.ChainListener {
    final ShareActivity activity;
    final FrameLayout layout;
    AdLoadedCallback(ShareActivity activity, FrameLayout layout) {
        this.activity=activity;
        this.layout=layout;
    }

    @Override
    public void onAdLoaded() {
        layout.setVisibility(View.VISIBLE);
        activity.shareAd.show(layout);
    }

    @Override
    public void onAdFailed() {

    }
}
