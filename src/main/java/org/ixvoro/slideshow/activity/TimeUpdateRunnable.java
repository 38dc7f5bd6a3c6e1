/*
 * Moves the outer activity's timeline seek bar to a millisecond playback position and shows it as
 * mm:ss, for example 61000 gives 01:01.
 */
package org.ixvoro.slideshow.activity;

class TimeUpdateRunnable implements Runnable {

    final SlideShowActivity.SlideViewPlaybackListener activity;
    final int progress;

    TimeUpdateRunnable(SlideShowActivity.SlideViewPlaybackListener activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.outer.timelineSeekBar.setProgress(progress);
        activity.outer.currentTimeText.setText(
                String.format("%02d:%02d", progress / 1000 / 60, (progress / 1000) % 60));
    }
}
