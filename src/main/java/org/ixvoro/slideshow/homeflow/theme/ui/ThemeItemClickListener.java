/*
 * Routes a tap on a theme tile. Themes that are already downloaded, or any theme when the adapter
 * has no repository, are selected directly; the others start an apply through the listener.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.ixvoro.slideshow.theme.ThemeItem;

class ThemeItemClickListener implements View.OnClickListener {
    final ThemeListAdapter.ThemeViewHolder holder;
    final ThemeListAdapter adapter;

    ThemeItemClickListener(ThemeListAdapter.ThemeViewHolder holder, ThemeListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // A holder that is being removed or is not yet laid out has no position, so the tap is
        // ignored.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        ThemeItem theme = adapter.themes.get(pos);
        if (adapter.themeStore == null || adapter.themeStore.isDownloaded(theme)) {
            if (adapter.listener != null) {
                adapter.listener.onThemeSelected(theme);
            }
        } else if (adapter.listener != null) {
            // The callback carries pos, so the same row is rebound when the apply finishes.
            adapter.listener.onThemeApply(theme, adapter.themeStore, new ApplyCallback(this, pos), pos);
        }
    }
}
