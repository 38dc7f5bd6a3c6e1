/*
 * Makes the slide-show play icon visible when run and changes nothing else.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final SlideShowEffectListener holder;

    ShowViewRunnable(SlideShowEffectListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.playIcon.setVisibility(View.VISIBLE);
    }
}
