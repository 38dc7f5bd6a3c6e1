/*
 * Listens to the slideshow screen's rewarded video ad and unlocks the pending theme when the ad
 * closes after a reward was earned. onRewarded sets isLoadingDone and onRewardedVideoAdClosed
 * checks it, so closing without a reward unlocks nothing. Most other callbacks only log under the
 * "SlideShow" tag.
 */
package org.ixvoro.slideshow.activity;

import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.ixvoro.sys.marker.CacheStore;

class RewardedAdListener implements RewardedVideoAdListener{

    final SlideShowActivity activity;
    RewardedAdListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("SlideShow", "onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i("SlideShow", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("SlideShow", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (activity.isLoadingDone) {
            // The theme is applied through the UI handler, and both the theme list entry at
            // curThemeIndex and the theme object are marked unlocked.
            activity.uiHandler.post(new ApplyThemeRunnable(this));
            activity.themeListView.setCurNoLock(activity.curThemeIndex);
            activity.pendingTheme.setLocked(false);

            // The unlock is also written to CacheStore under the "config_info" group.
            CacheStore.putValue(activity, "config_info",
                    "slideshow_theme_award_butterfly_times", "1");
        }

        Log.i("SlideShow", "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        activity.isLoadingDone = true;
        Log.i("SlideShow", "onRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i("SlideShow", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.i("SlideShow", "onRewardedVideoAdFailedToLoad:" + String.valueOf(i));
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
