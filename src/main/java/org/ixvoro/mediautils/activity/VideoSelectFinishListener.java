/*
 * Closes the video selector when the bound view is clicked.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

class VideoSelectFinishListener implements View.OnClickListener {
    final VideoSelectorActivity activity;

    VideoSelectFinishListener(VideoSelectorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
