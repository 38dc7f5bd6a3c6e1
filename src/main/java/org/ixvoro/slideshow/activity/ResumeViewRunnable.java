/*
 * Deferred task that pauses the slideshow and shows the play icon so playback can be restarted;
 * nothing happens once the slide view is null.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ResumeViewRunnable implements Runnable{
    final SlideShowActivity.ProgressSeekListener holder;
    ResumeViewRunnable(SlideShowActivity.ProgressSeekListener holder) {
        this.holder=holder;
    }
    @Override
    public void run() {
        if (holder.outer.slideView != null) {
            holder.outer.slideView.pause();
            holder.outer.playIcon.setVisibility(View.VISIBLE);
        }
    }
}
