/*
 * Click listener that records the clicked view as the activity's selected view and posts a
 * MusicRunnable to the UI handler.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    ViewClickListener(VideoEditorActivity videoEditorActivity) {
        activity = videoEditorActivity;
    }

    public void onClick(View view) {
        // Clicking the view that is already selected does nothing, so repeated taps post no extra
        // work.
        if (activity.selectedView != view) {
            activity.selectedView = view;
            activity.uiHandler.post(new MusicRunnable(this));
        }
    }
}
