/*
 * Deferred task that shows the play icon on the slideshow screen.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.slideshow.view.MyImageView;

class ShowViewRunnable3 implements Runnable {
    final SlideShowActivity.ProgressSeekListener holder;

    ShowViewRunnable3(SlideShowActivity.ProgressSeekListener holder) {
        this.holder=holder;
    }

    @Override
    public void run() {
        // The icon is shown unconditionally, even when the slide view has already been released.
        holder.outer.playIcon.setVisibility(View.VISIBLE);
        if (holder.outer.slideView != null) {
            MyImageView previewImage = holder.outer.previewImage;
        }
    }
}
