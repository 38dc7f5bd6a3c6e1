/*
 * Runnable that moves the activity's timeline seek bar back to zero, leaving its max and the time
 * labels as they are.
 */
package org.ixvoro.slideshow.activity;

class SlideShowResetProgress implements Runnable {
    final SlideShowActivity activity;

    SlideShowResetProgress(SlideShowActivity slideShowActivity) {
        this.activity = slideShowActivity;
    }

    public void run() {
        this.activity.timelineSeekBar.setProgress(0);
    }
}
