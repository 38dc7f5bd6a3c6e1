/*
 * Hides the play icon and restarts the slide show from its start: playback is paused, moved to
 * position 0 and played again.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class HideAndResetRunnable implements Runnable {
    final SlideShowEffectListener holder;

    HideAndResetRunnable(SlideShowEffectListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.playIcon.setVisibility(View.GONE);
        holder.activity.slideView.pause();
        holder.activity.slideView.seekTo(0);
        holder.activity.slideView.play();
    }
}
