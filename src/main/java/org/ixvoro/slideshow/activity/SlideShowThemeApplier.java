/*
 * Runnable that makes sure the activity's theme manager exists, then applies the first theme if
 * there is one.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.theme.ThemeItem;

class SlideShowThemeApplier implements Runnable {
    final SlideShowActivity activity;

    SlideShowThemeApplier(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void run() {
        if (this.activity.themeManager == null) {
            this.activity.initThemeManager();
        }
        // The manager is checked again after initThemeManager; a null manager, zero themes or a
        // null first theme apply nothing and keep the current theme.
        if (this.activity.themeManager != null && this.activity.themeManager.getThemeCount() > 0) {
            ThemeItem theme = this.activity.themeManager.getTheme(0);
            if (theme != null) {
                this.activity.applyTheme(theme);
            }
        }
    }
}
