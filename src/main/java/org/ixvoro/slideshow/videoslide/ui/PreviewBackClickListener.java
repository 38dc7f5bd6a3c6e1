/*
 * Routes a click on its view to the preview screen's onBackPressed, so the on-screen button reuses
 * that back handling.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

class PreviewBackClickListener implements View.OnClickListener {
    final VideoSlidePreview preview;

    PreviewBackClickListener(VideoSlidePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        preview.onBackPressed();
    }
}
