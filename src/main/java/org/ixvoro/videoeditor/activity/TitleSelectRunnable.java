/*
 * UI task that applies a theme item to the editor. When the item is marked selected, it first
 * clears the head and end selections on the title edit view and the loaded flags in
 * titleThumbState. It then has the ThemeViewListener reload both thumbnails before applyThemeItem
 * runs, so neither thumbnail still counts as loaded.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.videoeditor.theme.view.ThemeItem;

class TitleSelectRunnable implements Runnable {
    final VideoEditorActivity.ThemeViewListener owner;
    final ThemeItem title;
    final VideoEditorActivity activity;

    TitleSelectRunnable(VideoEditorActivity.ThemeViewListener owner, ThemeItem title, VideoEditorActivity activity) {
        this.owner = owner;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (title.selected) {
            if (activity.titleEditView != null) {
                activity.titleEditView.setEndSelect(false);
                activity.titleEditView.setHeadSelect(false);
            }
            if (activity.titleThumbState != null) {
                activity.titleThumbState.endLoaded = false;
                activity.titleThumbState.headLoaded = false;
            }
            owner.reloadHeadThumb();
            owner.reloadEndThumb();
        }

        activity.applyThemeItem(title);
    }
}
