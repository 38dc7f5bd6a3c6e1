/*
 * Click handler for the ad button: it opens the options dialog when the interstitial has loaded,
 * and otherwise hides the ad layout and turns ads off for the activity.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class AdButtonClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;
    AdButtonClickListener(VideoEffectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.interstitialAd.isLoaded()){
            activity.showOptionsDialog();
        }
        else{
            activity.adLayout.setVisibility(View.GONE);
            activity.adsEnabled = false;
        }
    }
}
