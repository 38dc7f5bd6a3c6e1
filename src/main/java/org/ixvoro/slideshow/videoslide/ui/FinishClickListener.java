/*
 * Closes the editor from its back button. Like onBackPressed, it first shows the interstitial
 * unless this activity already showed one, so the two paths share adShown and the ad shows at most
 * once per editor.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

import org.ixvoro.slideshow.ad.InterstitialAdManager;

class FinishClickListener implements View.OnClickListener {

    final VideoSlideActivity activity;

    FinishClickListener(VideoSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adShown == false && InterstitialAdManager.getInstance() != null) {
            InterstitialAdManager.getInstance().showAd();
            activity.adShown = true;
        }
        activity.finish();
    }
}
