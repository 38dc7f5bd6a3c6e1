/*
 * Runnable that resets the effect on the owning activity's slide view and then gives that view the
 * activity's special-effect manager, in that order.
 */
package org.ixvoro.slideshow.activity;

class EffectApplyRunnable implements Runnable {
    final EffectSelectListener owner;

    EffectApplyRunnable(EffectSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.slideView.resetEffect();
        this.owner.activity.slideView.setSpecialEffectShowManager(this.owner.activity.specialEffectManager);
    }
}
