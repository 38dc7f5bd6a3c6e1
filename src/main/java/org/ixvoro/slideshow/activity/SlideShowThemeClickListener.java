/*
 * Theme list handler that records the chosen index and pending theme. It then either shows the
 * activity's dialog or posts ThemeApplyRunnable to apply the theme.
 */
package org.ixvoro.slideshow.activity;

import android.util.Log;

import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.theme.ThemeListView;

class SlideShowThemeClickListener implements ThemeListView.ThemeSelectListener {
    final SlideShowActivity activity;

    SlideShowThemeClickListener(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void onThemeSelected(int index, ThemeItem theme) {
        // A null theme, or one that is already playing, is ignored and leaves curThemeIndex and
        // pendingTheme unchanged.
        if (theme != null && !theme.isPlaying()) {
            this.activity.curThemeIndex = index;
            this.activity.pendingTheme = theme;
            // When isLoaded is true and the rewarded ad is loaded, the dialog is shown instead of
            // applying the theme; with no ad loaded, control falls through and the theme is
            // applied directly.
            if (theme.isLoaded()) {
                Log.i("SlideShow", "onThemeItemClicked_IsLock");
                if (this.activity.rewardedVideoAd.isLoaded()) {
                    Log.i("SlideShow", "onThemeItemClicked_IsLock_isLoaded");
                    this.activity.showDialogView();
                    return;
                }
                Log.i("SlideShow", "onThemeItemClicked_IsLock_isNoLoaded");
            }
            this.activity.uiHandler.post(new ThemeApplyRunnable(this, theme));
        }
    }
}
