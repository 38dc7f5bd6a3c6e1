/*
 * Runs on the main thread after the themes load. It hands the list to the picker's adapter and
 * hides the empty view if it is still showing; a null empty view is skipped.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

import org.ixvoro.slideshow.theme.ThemeItem;

import java.util.List;

class ThemeListUpdater implements Runnable {
    final List<ThemeItem> themes;
    final ThemeLoadHandler owner;

    ThemeListUpdater(ThemeLoadHandler owner, List<ThemeItem> themes) {
        this.owner = owner;
        this.themes = themes;
    }

    @Override
    public void run() {
        owner.activity.themeAdapter.setThemes(themes);
        if (owner.activity.emptyView != null && owner.activity.emptyView.getVisibility() == View.VISIBLE) {
            owner.activity.emptyView.setVisibility(View.GONE);
        }
    }
}
