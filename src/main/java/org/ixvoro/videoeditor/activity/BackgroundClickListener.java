/*
 * Click handler that stores the clicked view on the editor activity, posts BackgroundTabRunnable
 * to the UI handler to open the Background panel, and then logs the click.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    BackgroundClickListener(final VideoEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onClick(final View view) {
        activity.clickedView = view;
        activity.uiHandler.post(new BackgroundTabRunnable(this));
        // menuMode 1 logs under the "SlideShow" labels; any other value logs under "VideoEditor".
        if (activity.menuMode == 1) {
            activity.logEvent("SlideShow", "SlideShow", "Background");
        } else {
            activity.logEvent("VideoEditor", "VideoEditor", "Background");
        }
    }
}
