/*
 * Runnable that pushes a playback position in milliseconds to the timeline seek bar and to the
 * mm:ss current and total labels. When a slide view exists, it also moves that view to the same
 * position.
 */
package org.ixvoro.slideshow.activity;

class SlideShowProgressUpdater implements Runnable {
    final SlideShowActivity activity;
    final int max;
    final int progress;

    SlideShowProgressUpdater(SlideShowActivity slideShowActivity, int progress, int max) {
        this.activity = slideShowActivity;
        this.progress = progress;
        this.max = max;
    }

    public void run() {
        this.activity.timelineSeekBar.setProgress(this.progress);
        this.activity.timelineSeekBar.setMax(this.max);
        if (this.activity.slideView != null) {
            this.activity.slideView.setCurPlayTimeMs(this.progress);
            // Integer division truncates: a slide view duration of 125400 ms gives totalTimeSecond
            // 125, so the label reads 02:05.
            int totalTimeSecond = this.activity.slideView.getDuration() / 1000;
            this.activity.currentTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(this.progress / 1000 / 60), Integer.valueOf((this.progress / 1000) % 60)}));
            this.activity.totalTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(totalTimeSecond / 60), Integer.valueOf(totalTimeSecond % 60)}));
            return;
        }
        // Without a slide view, the total label comes from max instead; for example, progress
        // 61000 and max 90000 give 01:01 and 01:30.
        this.activity.currentTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(this.progress / 1000 / 60), Integer.valueOf((this.progress / 1000) % 60)}));
        this.activity.totalTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(this.max / 1000 / 60), Integer.valueOf((this.max / 1000) % 60)}));
    }
}
