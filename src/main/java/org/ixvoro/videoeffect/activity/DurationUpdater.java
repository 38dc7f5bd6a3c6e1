/*
 * Posted by PlayerProgressListener.onCancel to reset the seek bar and time labels to the full,
 * untrimmed video; it is skipped when videoView is null.
 */
package org.ixvoro.videoeffect.activity;

import android.widget.TextView;

class DurationUpdater implements Runnable {
    final PlayerProgressListener listener;

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.videoView != null) {
            // The full duration in ms matches the 0..duration range that onCancel just set, so the
            // seek bar spans the whole video.
            int duration = this.listener.activity.videoView.getDuringTime();
            this.listener.activity.seekBar.setMax(duration);
            TextView currentView = this.listener.activity.currentTimeView;
            Object[] currentArgs = new Object[2];
            // The current label is forced to 00:00 rather than read from the player.
            currentArgs[0] = 0;
            currentArgs[1] = 0;
            currentView.setText(String.format("%02d:%02d", currentArgs));
            TextView totalView = this.listener.activity.totalTimeView;
            Object[] totalArgs = new Object[2];
            totalArgs[0] = Integer.valueOf((duration / 1000) / 60);
            totalArgs[1] = Integer.valueOf((duration / 1000) % 60);
            totalView.setText(String.format("%02d:%02d", totalArgs));
        }
    }

    DurationUpdater(PlayerProgressListener playerProgressListener) {
        this.listener = playerProgressListener;
    }
}
