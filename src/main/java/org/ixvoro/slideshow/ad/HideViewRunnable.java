/*
 * Posted by FacebookNativeAdView.bindAdViews after the overlay delay; it sets the touch overlay to
 * GONE so touches reach the ad again.
 */
package org.ixvoro.slideshow.ad;

import android.view.View;

class HideViewRunnable implements Runnable {
    final FacebookNativeAdView view;

    HideViewRunnable(FacebookNativeAdView fbView) {
        view = fbView;
    }

    @Override
    public void run() {
        view.touchOverlay.setVisibility(View.GONE);
    }
}
