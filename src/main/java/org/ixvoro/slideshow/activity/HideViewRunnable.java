/*
 * Hides the play icon and resumes the slide show from its current position, with no seek.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class HideViewRunnable implements Runnable {
    final SlideShowEffectListener holder;

    HideViewRunnable(SlideShowEffectListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.playIcon.setVisibility(View.GONE);
        holder.activity.slideView.play();
    }
}
