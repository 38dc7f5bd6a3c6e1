/*
 * Runnable that stops the activity's slideView, which must be non-null when the runnable runs.
 */
package org.ixvoro.slideshow.activity;

class SlideShowStopRunnable implements Runnable {
    final SlideShowActivity activity;

    SlideShowStopRunnable(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void run() {
        this.activity.slideView.stop();
    }
}
