/*
 * Handles the apply tap on a FitBackgroundFrameView by reporting its current blurSize to the
 * callback, when one is set.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitApplyClickListenerD implements View.OnClickListener {
    final FitBackgroundFrameView owner;

    FitApplyClickListenerD(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void onClick(View V) {
        if (owner.callback != null) {
            owner.callback.onBlurChanged(owner.blurSize);
        }

        // The pointer is hidden even with no callback, in a posted task that runs after this click
        // returns.
        owner.handler.post(new HidePointerAfterApplyD(this));

    }
}
