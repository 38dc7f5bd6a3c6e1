/*
 * Trim-bar listener that mirrors PlayerProgressListener: range changes update the player's cut
 * range, the stored trim bounds and the time labels, and tab changes set the layout ratio and fit
 * state.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.videoeffect.widget.VideoTrimBar;

class EffectPlayerListener implements VideoTrimBar.OnCutClickListener {
    final VideoEffectActivity activity;

    EffectPlayerListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }

    @Override // org.ixvoro.videoeffect.widget.VideoTrimBar.OnCutClickListener
    public void onRangeChanged(int cur, int left, int right) {
        // Any range change marks the project unsaved.
        this.activity.isSaved = false;
        if (this.activity.videoView != null) {
            this.activity.videoView.setCutRange(cur, left, right);
        }
        this.activity.trimStart = left;
        this.activity.trimEnd = right;
        this.activity.uiHandler.post(new EffectTimeUpdater(this));
    }

    @Override // org.ixvoro.videoeffect.widget.VideoTrimBar.OnCutClickListener
    public void onTabSelected(int fitState) {
        this.activity.isSaved = false;
        // Fit state 5 gets ratio 0.5625 and every other state gets 1.0, and the ratio is set
        // before the fit-state change is posted.
        if (fitState == 5) {
            this.activity.setLayoutRatio(0.5625f);
        } else {
            this.activity.setLayoutRatio(1.0f);
        }
        if (this.activity.videoView != null) {
            this.activity.uiHandler.post(new FitStateDelayedRunnable(this, fitState));
        }
    }
}
