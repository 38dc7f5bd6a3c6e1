/*
 * Handles the apply tap on a FitBackgroundLayout by reporting its current blurSize to the
 * callback, when one is set.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitApplyClickListener implements View.OnClickListener {
    final FitBackgroundLayout owner;

    FitApplyClickListener(FitBackgroundLayout fitBackgroundLayout) {
        this.owner = fitBackgroundLayout;
    }

    @Override
    public void onClick(View V) {
        if (owner.callback != null) {
            owner.callback.onBlurChanged(owner.blurSize);
        }

        // Hiding the pointer is posted, so it happens after this click returns, callback or not.
        owner.handler.post(new HidePointerAfterApply(this));

    }
}
