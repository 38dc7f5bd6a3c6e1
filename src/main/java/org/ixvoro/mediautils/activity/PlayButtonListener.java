/*
 * Play-button click handler that sets the editor's flag and then posts a seek to the cut start.
 * RefreshPlaybackRunnable later reads the same flag to choose its rewind point.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
    final AudioEditorActivity activity;

    PlayButtonListener(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.flag = true;
        activity.handler.post(new ResumePlaybackRunnable(this));
    }
}
