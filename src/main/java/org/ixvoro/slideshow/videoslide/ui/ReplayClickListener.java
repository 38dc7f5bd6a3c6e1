/*
 * Passes a click on its view to the preview screen's onActionClick, which decides what the action
 * does.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final VideoSlidePreview preview;

    ReplayClickListener(VideoSlidePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        preview.onActionClick();
    }
}
