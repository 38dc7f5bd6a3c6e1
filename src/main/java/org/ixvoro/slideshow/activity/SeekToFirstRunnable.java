/*
 * Runnable that moves the slide view to time 0; slideView must be non-null when it runs.
 */
package org.ixvoro.slideshow.activity;

class SeekToFirstRunnable implements Runnable {
    final SlideShowActivity activity;
    SeekToFirstRunnable(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.slideView.setTime2(0);
    }
}
