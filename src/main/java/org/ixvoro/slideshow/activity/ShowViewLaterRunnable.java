/*
 * Makes the slide-show play icon visible when run and touches nothing else.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShowViewLaterRunnable implements Runnable {
    final SlideShowEffectListener holder;

    ShowViewLaterRunnable(SlideShowEffectListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.playIcon.setVisibility(View.VISIBLE);
    }
}
