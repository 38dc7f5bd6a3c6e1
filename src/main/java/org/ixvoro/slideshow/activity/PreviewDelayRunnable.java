/*
 * Toggles the slideshow preview when run: an open edit panel is closed first, otherwise playback
 * pauses or resumes.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class PreviewDelayRunnable implements Runnable {

    final SlideShowActivity.PreviewClickListener task;

    PreviewDelayRunnable(SlideShowActivity.PreviewClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A tap while the panel is shown only closes it and leaves playback unchanged.
        if (task.outer.baseEditView != null && task.outer.baseEditView.isPanelShown()) {
            task.outer.baseEditView.hidePanel();
        } else if (task.outer.slideView != null) {
            // Pausing shows the play icon and the edit view's pending state; resuming hides the
            // icon.
            if (task.outer.slideView.isPlaying()) {
                task.outer.slideView.pause();
                task.outer.playIcon.setVisibility(View.VISIBLE);

                if (task.outer.baseEditView != null)task.outer.baseEditView.showPending();
            } else {
                task.outer.slideView.play();
                task.outer.playIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
