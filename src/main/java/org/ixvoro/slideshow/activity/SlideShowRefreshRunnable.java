/*
 * Runnable that calls SlideShowActivity.startImageLoading when its handler runs it.
 */
package org.ixvoro.slideshow.activity;

class SlideShowRefreshRunnable implements Runnable {
    final SlideShowActivity activity;

    SlideShowRefreshRunnable(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void run() {
        this.activity.startImageLoading();
    }
}
