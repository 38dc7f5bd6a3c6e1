/*
 * Refreshes the preview if it still exists. EffectApplyRunnable queues it on the input operator,
 * and it reaches the activity through two parent links.
 */
package org.ixvoro.videoeditor.activity;

class EffectRefreshRunnable implements Runnable {
    final EffectApplyRunnable parent;

    EffectRefreshRunnable(EffectApplyRunnable effectApplyRunnable) {
        this.parent = effectApplyRunnable;
    }

    @Override
    public void run() {
        if (this.parent.parent.activity.videoShowView != null) {
            this.parent.parent.activity.videoShowView.refresh();
        }
    }
}
