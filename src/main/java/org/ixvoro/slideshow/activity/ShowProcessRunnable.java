/*
 * Shows the slideshow activity's progress dialog through the playback listener's outer reference
 * when run.
 */
package org.ixvoro.slideshow.activity;

class ShowProcessRunnable implements Runnable {

    final SlideShowActivity.SlideViewPlaybackListener activity;

    ShowProcessRunnable(SlideShowActivity.SlideViewPlaybackListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.outer.showProcessDialog();
    }
}
