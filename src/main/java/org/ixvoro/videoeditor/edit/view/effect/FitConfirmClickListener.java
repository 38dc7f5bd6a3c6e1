/*
 * Handles the confirm tap on a FitBackgroundLayout by sending pointerColor, which is the last
 * gallery color or black by default, to the callback.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitConfirmClickListener implements View.OnClickListener {
    final FitBackgroundLayout owner;

    FitConfirmClickListener(FitBackgroundLayout fitBackgroundLayout) {
        this.owner = fitBackgroundLayout;
    }

    @Override
    public void onClick(View V) {
        if (owner.callback != null) {
            owner.callback.onConfirm(owner.pointerColor);
        }

        // Posted, so the pointer reappears after this click returns, callback or not.
        owner.handler.post(new ShowPointerAfterConfirm(this));

    }
}
