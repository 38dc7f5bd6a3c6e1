/*
 * Interstitial callback that, once the ad closes, hides the ad layout, turns ads off and clears
 * isSaved; load success and load failure are both ignored.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final VideoEffectActivity activity;
    AdClosedListener(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.adLayout.setVisibility(View.GONE);
        activity.adsEnabled = false;
        activity.isSaved = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {

    }
}
