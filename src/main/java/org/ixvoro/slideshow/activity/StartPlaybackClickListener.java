/*
 * Starts the edit activity's animation: sets animating, resets progress to 2.0 and elapsed time to
 * 0, renders once now and schedules a RenderLoopRunnable 50 ms later.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class StartPlaybackClickListener implements View.OnClickListener {
    final EditActivity activity;

    StartPlaybackClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animating = true;
        activity.progress = 2.0f;
        activity.elapsedTime = 0;
        // RenderLoopRunnable is an inner class of EditActivity, so it is created on this activity
        // instance.
        activity.handler.postDelayed(activity.new RenderLoopRunnable(), 50);
        activity.gpuView.requestRender();
    }
}
