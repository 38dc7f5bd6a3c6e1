/*
 * Posted by PlayerProgressListener.onRangeChanged to refresh the seek bar range and the current
 * and total time labels for the new trim; it does nothing when videoView is null.
 */
package org.ixvoro.videoeffect.activity;

import android.widget.TextView;

class CutTimeUpdater implements Runnable {
    final PlayerProgressListener listener;

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.videoView != null) {
            // Holds the cut length in ms, used as both the seek bar maximum and the total label.
            int start = this.listener.activity.videoView.getVideoCutDuration();
            // Measured from the cut start, so the current label counts from the trimmed start
            // rather than from zero.
            int cur = this.listener.activity.videoView.getCurPlayMs() - this.listener.activity.videoView.getStartTime();
            this.listener.activity.seekBar.setMax(start);
            TextView currentView = this.listener.activity.currentTimeView;
            Object[] currentArgs = new Object[2];
            // Whole seconds are split into minutes and seconds: 125400 ms gives 125 s, shown as
            // 02:05.
            currentArgs[0] = Integer.valueOf((cur / 1000) / 60);
            currentArgs[1] = Integer.valueOf((cur / 1000) % 60);
            currentView.setText(String.format("%02d:%02d", currentArgs));
            TextView totalView = this.listener.activity.totalTimeView;
            Object[] totalArgs = new Object[2];
            totalArgs[0] = Integer.valueOf((start / 1000) / 60);
            totalArgs[1] = Integer.valueOf((start / 1000) % 60);
            totalView.setText(String.format("%02d:%02d", totalArgs));
        }
    }

    CutTimeUpdater(PlayerProgressListener playerProgressListener) {
        this.listener = playerProgressListener;
    }
}
