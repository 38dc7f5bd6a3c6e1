/*
 * Posted after an effect is added: it hands the activity's effect list to the video view, applies
 * the effects, restarts playback and opens the Effect_Edit panel.
 */
package org.ixvoro.videoeffect.activity;

class EffectEditRunnable implements Runnable {
    final EffectSelectListener owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.videoView.setSpecialEffectShowManager(this.owner.activity.specialEffectManager);
        this.owner.activity.videoView.applyEffects();
        this.owner.activity.videoView.restartPlay();
        this.owner.activity.setBottomType(VideoEffectActivity.BottomType.Effect_Edit);
    }

    EffectEditRunnable(EffectSelectListener effectSelectListener) {
        this.owner = effectSelectListener;
    }
}
