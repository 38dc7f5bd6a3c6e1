/*
 * Hides the slideshow activity's progress dialog through the playback listener's outer reference
 * when run.
 */
package org.ixvoro.slideshow.activity;

class HideProcessRunnable implements Runnable {

    final SlideShowActivity.SlideViewPlaybackListener activity;

    HideProcessRunnable(SlideShowActivity.SlideViewPlaybackListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.outer.hideProcessDialog();
    }
}
