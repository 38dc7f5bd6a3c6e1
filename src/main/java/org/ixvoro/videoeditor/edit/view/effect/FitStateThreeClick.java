/*
 * Handles a tap on the layBlack option of FitBackgroundLayout by queuing the highlight of state 3,
 * then reporting 3 to any callback before that highlight runs.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitStateThreeClick implements View.OnClickListener {
    final FitBackgroundLayout owner;

    FitStateThreeClick(FitBackgroundLayout fitBackgroundLayout) {
        this.owner = fitBackgroundLayout;
    }

    @Override
    public void onClick(View v) {
        owner.highlightState(3);
        if (owner.callback != null) {
            owner.callback.onStateChanged(3);
        }
    }
}
