package org.ixvoro.slideshow.activity;

import android.view.View;

/**
 * Pauses playback and shows the play icon, doing nothing once slideView is gone.
 */
class ResumeViewRunnable implements Runnable{
    final SlideShowActivity.ProgressSeekListener holder;
    ResumeViewRunnable(SlideShowActivity.ProgressSeekListener holder) {
        this.holder=holder;
    }
    @Override
    public void run() {
        if (holder.activity.slideView != null) {
            holder.activity.slideView.pause();
            holder.activity.playIcon.setVisibility(View.VISIBLE);
        }
    }
}
