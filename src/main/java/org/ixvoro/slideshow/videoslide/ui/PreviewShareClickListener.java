/*
 * On click, asks the application class to show its settings dialog for the preview screen; nothing
 * is shared here, whatever the class name says.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

import org.ixvoro.slideshow.application.SlideShowApplication;

class PreviewShareClickListener implements View.OnClickListener {
    final VideoSlidePreview preview;

    PreviewShareClickListener(VideoSlidePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        SlideShowApplication.showSettingsDialog(preview);
    }
}
