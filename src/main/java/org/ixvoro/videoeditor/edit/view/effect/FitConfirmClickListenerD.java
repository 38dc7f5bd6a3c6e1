/*
 * Handles the confirm tap on a FitBackgroundFrameView by sending pointerColor, which is the last
 * gallery color or black by default, to the callback.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitConfirmClickListenerD implements View.OnClickListener {
    final FitBackgroundFrameView owner;

    FitConfirmClickListenerD(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void onClick(View V) {
        if (owner.callback != null) {
            owner.callback.onConfirm(owner.pointerColor);
        }

        // Posted, so the pointer reappears after this click returns, even without a callback.
        owner.handler.post(new ShowPointerAfterConfirmD(this));

    }
}
