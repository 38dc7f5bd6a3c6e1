/*
 * Deferred step for EffectClickListener that recalculates the activity's layout size when the UI
 * handler runs it.
 */
package org.ixvoro.videoeffect.activity;

class EffectRefreshRunnable implements Runnable {
    final EffectClickListener owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.updateLayoutSize();
    }

    EffectRefreshRunnable(EffectClickListener effectClickListener) {
        this.owner = effectClickListener;
    }
}
