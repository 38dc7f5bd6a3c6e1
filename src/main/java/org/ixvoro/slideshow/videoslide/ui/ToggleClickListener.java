/*
 * Turns a tap on the preview surface into the activity's play and pause toggle.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final VideoSlideActivity activity;

    ToggleClickListener(VideoSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleVideoPlayback();
    }
}
