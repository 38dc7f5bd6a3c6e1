/*
 * Stores the clicked view as the activity's last clicked view and posts a ThemeLogRunnable on the
 * UI handler.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class EditButtonListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    EditButtonListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.lastClickedView = view;
        this.activity.uiHandler.post(new ThemeLogRunnable(this));
    }
}
