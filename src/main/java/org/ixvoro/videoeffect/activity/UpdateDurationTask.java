/*
 * Runnable that takes the video length in milliseconds as the seek bar maximum, resets the current
 * time label to 00:00, and writes the total length as mm:ss.
 */
package org.ixvoro.videoeffect.activity;

import android.widget.TextView;

/**
 * update duration text of the progress bar. this is an executable.
 */
class UpdateDurationTask implements Runnable {
    final VideoEffectActivity activity;

    UpdateDurationTask(VideoEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.videoView != null) {
            int totalTime = activity.videoView.getDuringTime();


            activity.seekBar.setMax(totalTime);
            activity.currentTimeView.setText(String.format("%02d:%02d", 0, 0));
            TextView totalView = activity.totalTimeView;
            // A length of 125000 ms is 2 minutes 5 seconds and shows as 02:05; partial seconds are
            // dropped.
            totalView.setText(String.format("%02d:%02d", totalTime / 1000 / 60, totalTime / 1000 % 60));
        }
    }
}
