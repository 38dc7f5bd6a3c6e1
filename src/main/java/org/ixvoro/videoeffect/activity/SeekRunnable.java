/*
 * Seeks the player to a percentage of the cut length.
 */
package org.ixvoro.videoeffect.activity;

class SeekRunnable implements Runnable {
    final EffectPanelCallback owner;
    final float progress;

    @Override // java.lang.Runnable
    public void run() {
        // A progress of 25 on an 8000 ms cut gives 2000 ms, and the cast truncates any fraction.
        int time = (int) (((this.progress * 1.0f) / 100.0f) * owner.activity.videoView.getVideoCutDuration());
        owner.activity.videoView.seekTo(time);
    }

    SeekRunnable(EffectPanelCallback effectPanelCallback, float f) {
        this.owner = effectPanelCallback;
        this.progress = f;
    }
}
