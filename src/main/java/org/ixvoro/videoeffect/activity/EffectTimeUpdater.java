/*
 * Posted by EffectPlayerListener.onRangeChanged to update the seek bar maximum and the time labels
 * for the new cut range; it is skipped when videoView is null.
 */
package org.ixvoro.videoeffect.activity;

class EffectTimeUpdater implements Runnable {
    final EffectPlayerListener owner;

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.activity.videoView != null) {
            int start = this.owner.activity.videoView.getVideoCutDuration();
            // Measured from the cut start; for a 90500 ms cut the total label reads 01:30.
            int cur = this.owner.activity.videoView.getCurPlayMs() - this.owner.activity.videoView.getStartTime();
            this.owner.activity.seekBar.setMax(start);
            this.owner.activity.currentTimeView.setText(String.format("%02d:%02d", Integer.valueOf((cur / 1000) / 60), Integer.valueOf((cur / 1000) % 60)));
            this.owner.activity.totalTimeView.setText(String.format("%02d:%02d", Integer.valueOf((start / 1000) / 60), Integer.valueOf((start / 1000) % 60)));
        }
    }

    EffectTimeUpdater(EffectPlayerListener effectPlayerListener) {
        this.owner = effectPlayerListener;
    }
}
