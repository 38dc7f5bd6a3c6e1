/*
 * Receives the async theme load result and posts the list update to the activity's main looper, so
 * the adapter is changed on the UI thread.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.os.Handler;

import org.ixvoro.slideshow.homeflow.theme.ThemeManager;
import org.ixvoro.slideshow.theme.ThemeItem;

import java.util.List;

class ThemeLoadHandler implements ThemeManager.ThemeLoadCallback {
    final ThemeMaterialLib activity;

    ThemeLoadHandler(ThemeMaterialLib activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<ThemeItem> themes) {
        new Handler(activity.getMainLooper()).post(new ThemeListUpdater(this, themes));
    }

    /**
     * This is empty, so on error the grid stays empty and the empty view keeps its current
     * visibility.
     */
    @Override
    public void error() {
    }
}
