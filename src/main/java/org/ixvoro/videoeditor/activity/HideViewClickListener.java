/*
 * Hides the watermark layout with GONE, which frees its space, and clears watermarkEnabled to
 * record that it is off.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    HideViewClickListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.watermarkLayout.setVisibility(View.GONE);
        this.activity.watermarkEnabled = false;
    }
}
