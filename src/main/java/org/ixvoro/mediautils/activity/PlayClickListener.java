/*
 * Click handler that hands the play/pause toggle to PlaybackTickRunnable by posting it on the
 * editor's handler instead of acting inline.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final AudioEditorActivity activity;

    PlayClickListener(final AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.handler.post(new PlaybackTickRunnable(this));
    }
}
