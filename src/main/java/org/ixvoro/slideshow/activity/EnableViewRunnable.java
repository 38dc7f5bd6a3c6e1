/*
 * Posted from the slide playback listener to show the play icon again and, if an edit view exists,
 * put it into its pending state.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class EnableViewRunnable implements Runnable {
    final SlideShowActivity.SlideViewPlaybackListener activity;

    EnableViewRunnable(SlideShowActivity.SlideViewPlaybackListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.outer.playIcon.setVisibility(View.VISIBLE);
        if (activity.outer.baseEditView != null)activity.outer.baseEditView.showPending();
    }
}
