/*
 * Receives the themes loaded for the settings screen. It applies the saved order through
 * ThemeStore, adds the themes to the list and hides the loading view.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

import org.ixvoro.slideshow.homeflow.theme.ThemeRepository;
import org.ixvoro.slideshow.homeflow.theme.ThemeStore;
import org.ixvoro.slideshow.theme.ThemeItem;

import java.util.List;

class ThemeSaveCallback implements ThemeRepository.ThemeListCallback {
    final ThemeSettingActivity activity;
    final ThemeSettingActivity.SettingsAdapter adapter;

    ThemeSaveCallback(ThemeSettingActivity activity, ThemeSettingActivity.SettingsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(List<ThemeItem> items) {
        // A null or empty result is ignored, so the loading view stays visible in that case.
        if (items != null && items.size() != 0) {
            ThemeStore.getInstance().applyStoreOrder(activity, items);
            adapter.addItems(items);
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
