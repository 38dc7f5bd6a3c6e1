/*
 * Handles the effect list in the video effect view. A click stores the chosen effect and shows the
 * helper dialog with its icon and a timer. Applying an effect adds it to the activity's effect
 * list and refreshes the player.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.videoeffect.widget.VideoEffectView;

class EffectSelectListener implements VideoEffectView.VideoEffectListener {
    final VideoEffectActivity activity;

    EffectSelectListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }

    @Override // org.ixvoro.videoeffect.widget.VideoEffectView.VideoEffectListener
    public void onEffectApplied(int pos, SpecialEffectRes res) {
        this.activity.isSaved = false;
        // The list is created on the first applied effect.
        if (this.activity.specialEffectManager == null) {
            this.activity.specialEffectManager = new SpecialEffectList();
        }
        this.activity.specialEffectManager.addItem(res.copy());
        if (this.activity.videoView != null) {
            // This is posted only when a player exists, but the effect is stored either way.
            this.activity.uiHandler.post(new EffectEditRunnable(this));
        }
    }

    @Override // org.ixvoro.videoeffect.widget.VideoEffectView.VideoEffectListener
    public void onEffectClicked(int pos, SpecialEffectRes res, SpecialEffectAdapter adapter) {
        // These three fields are read back by EffectCancelCallback.cancel when the dialog is
        // cancelled.
        this.activity.effectManager = adapter;
        this.activity.specialEffectRes = res;
        this.activity.effectIndex = pos;
        this.activity.adHelper.setImage(null, this.activity.specialEffectRes.loadIcon(this.activity));
        this.activity.adHelper.show();
        this.activity.adHelper.setListener(new EffectCancelCallback(this));
        this.activity.adHelper.startTimer();
    }
}
