/*
 * ThemeApplier callback that reloads the editor's theme list when theme application reports back,
 * whatever the memory_enough flag says, provided the theme view exists.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.slideshow.homeflow.theme.ThemeApplier;

class ThemeChangeListener implements ThemeApplier.ThemeApplyCallback {
    final VideoEditorActivity.ThemeViewListener owner;

    ThemeChangeListener(VideoEditorActivity.ThemeViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean memory_enough) {
        if (owner.activity.themeView != null) {
            owner.activity.themeView.reloadThemes();
        }
    }
}
