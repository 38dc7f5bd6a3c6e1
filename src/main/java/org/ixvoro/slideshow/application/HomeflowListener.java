/*
 * Receives the result of the theme load that application startup begins through
 * ThemeManager.loadAsync; the success callback and the error callback both ignore it.
 */
package org.ixvoro.slideshow.application;

import java.util.List;

import org.ixvoro.slideshow.homeflow.theme.ThemeManager;
import org.ixvoro.slideshow.theme.ThemeItem;

class HomeflowListener implements ThemeManager.ThemeLoadCallback {
    final SlideShowApplication application;

    @Override
    public void onLoaded(List<ThemeItem> themes) {
    }

    HomeflowListener(SlideShowApplication application) {
        this.application = application;
    }

    @Override
    public void error() {
    }
}
