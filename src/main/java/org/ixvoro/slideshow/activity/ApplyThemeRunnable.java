/*
 * Runnable that applies the slideshow activity's pending theme, reaching the activity through the
 * RewardedAdListener that created it.
 */
package org.ixvoro.slideshow.activity;

class ApplyThemeRunnable implements Runnable{
    final RewardedAdListener activity;
    ApplyThemeRunnable(RewardedAdListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.applyTheme(activity.activity.pendingTheme);
    }
}
