/*
 * Runnable that prepends the image resource fixed at construction to the slideshow's slide view.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class ShowImageRunnable implements Runnable{
    final SlideShowActivity activity;
    final VideoImageRes image;
    ShowImageRunnable(SlideShowActivity activity, VideoImageRes image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        activity.slideView.prependImageRes(image);
    }
}
