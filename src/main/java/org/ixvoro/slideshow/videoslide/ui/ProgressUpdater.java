/*
 * A Runnable that shows a playback position, fixed when it is built, on the activity's time label
 * and progress bar.
 */
package org.ixvoro.slideshow.videoslide.ui;

class ProgressUpdater implements Runnable {
    final VideoSlideActivity activity;
    final int positionMs;

    ProgressUpdater(VideoSlideActivity activity, int positionMs) {
        this.activity = activity;
        this.positionMs = positionMs;
    }

    @Override
    public void run() {
        // Formats milliseconds as mm:ss; for example, 125000 gives 02:05.
        activity.currentTimeView.setText(String.format("%02d:%02d",
                positionMs / 1000 / 60, positionMs / 1000 % 60));
        activity.progressBar.setProgress(positionMs);
    }
}
