/*
 * Click handler that reports a click on the theme view to its listener as onThemeViewClicked.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class VideoThemeClickListener implements View.OnClickListener {
    final VideoThemeView themeView;

    VideoThemeClickListener(VideoThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (themeView.listener != null) {
            themeView.listener.onThemeViewClicked();
        }
    }
}
