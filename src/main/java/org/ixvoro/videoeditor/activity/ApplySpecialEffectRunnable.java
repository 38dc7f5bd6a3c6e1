/*
 * Removes one special effect by index from the activity's effect list. It then hands the updated
 * list to the preview view and to the effect track view.
 */
package org.ixvoro.videoeditor.activity;

class ApplySpecialEffectRunnable implements Runnable {
    final int effectIndex;
    final EffectListener owner;

    ApplySpecialEffectRunnable(EffectListener effectListener, int i) {
        this.owner = effectListener;
        this.effectIndex = i;
    }

    @Override
    public void run() {
        if (this.owner.activity.specialEffectList != null) {
            // The preview gets the new list and a refresh only when removeItem returns non-null.
            // The track view is updated whenever the list exists.
            if (this.owner.activity.specialEffectList.removeItem(this.effectIndex) != null && this.owner.activity.videoShowView != null) {
                this.owner.activity.videoShowView.setSpecialEffectShowManager(this.owner.activity.specialEffectList);
                this.owner.activity.videoShowView.refresh();
            }
            if (this.owner.activity.effectTrackView != null) {
                this.owner.activity.effectTrackView.setSpecialEffectManager(this.owner.activity.specialEffectList);
            }
        }
    }
}
