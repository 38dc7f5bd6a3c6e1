/*
 * UI task that hides the play icon (INVISIBLE, so it keeps its layout space) and resumes the
 * preview view when one exists.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final VideoEditorActivity activity;

    HideProgressRunnable(final VideoEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void run() {
        activity.playIcon.setVisibility(View.INVISIBLE);
        if (activity.videoShowView != null) {
            activity.videoShowView.resume();
        }
    }
}
