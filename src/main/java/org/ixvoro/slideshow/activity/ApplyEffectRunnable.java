/*
 * Removes the special effect at effectIndex from the activity's effect list when run, and does
 * nothing if that list has not been created yet.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.filter.effect.SpecialEffectList;

class ApplyEffectRunnable implements Runnable {
    final SlideShowEffectListener holder;
    final int effectIndex;

    ApplyEffectRunnable(SlideShowEffectListener holder, int effectIndex) {
        this.holder = holder;
        this.effectIndex = effectIndex;
    }

    @Override
    public void run() {
        // The list is read when run executes, not when the runnable is built, so it sees whichever
        // list the activity holds at that moment.
        SpecialEffectList specialEffectManager = holder.activity.specialEffectManager;
        if (specialEffectManager != null) {
            specialEffectManager.removeItem(effectIndex);
        }
    }
}
