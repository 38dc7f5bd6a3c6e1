/*
 * Runnable posted by SlideShowThemeClickListener that applies the captured theme through its
 * owner's SlideShowActivity when the handler runs it.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.theme.ThemeItem;

class ThemeApplyRunnable implements Runnable {
    final SlideShowThemeClickListener owner;
    final ThemeItem theme;

    ThemeApplyRunnable(SlideShowThemeClickListener listener, ThemeItem themeItem) {
        this.owner = listener;
        this.theme = themeItem;
    }

    public void run() {
        this.owner.activity.applyTheme(this.theme);
    }
}
