/*
 * Switches the watermark close view between VISIBLE and INVISIBLE on each click.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class ToggleBarClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    ToggleBarClickListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        // Only INVISIBLE turns into VISIBLE. Any other state, GONE included, becomes INVISIBLE.
        this.activity.watermarkCloseView.setVisibility(this.activity.watermarkCloseView.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
