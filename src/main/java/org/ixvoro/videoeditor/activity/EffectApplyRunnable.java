/*
 * Posted after an effect is added. It gives the effect list to the preview, queues an
 * EffectRefreshRunnable on the input operator and runs its pending tasks. It then refreshes the
 * preview and opens the Effect_Edit panel.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.videoeditor.activity.VideoEditorActivity.BottomType;

class EffectApplyRunnable implements Runnable {
    final EffectSelectListener parent;

    EffectApplyRunnable(EffectSelectListener effectSelectListener) {
        this.parent = effectSelectListener;
    }

    @Override
    public void run() {
        // The preview work needs both the preview view and the input operator. The panel switch
        // below runs even when either one is null.
        if (!(this.parent.activity.videoShowView == null || this.parent.activity.inputOperator == null)) {
            this.parent.activity.videoShowView.setSpecialEffectShowManager(this.parent.activity.specialEffectList);
            this.parent.activity.inputOperator.post(new EffectRefreshRunnable(this));
            this.parent.activity.inputOperator.runPendingTasks();
            this.parent.activity.videoShowView.refresh();
        }
        this.parent.activity.onSetBottom(BottomType.Effect_Edit);
    }
}
