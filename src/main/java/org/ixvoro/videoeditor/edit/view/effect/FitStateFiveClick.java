/*
 * Handles a tap on the layPicture option of FitBackgroundLayout by queuing the highlight of state
 * 5, then reporting 5 to any callback before that highlight runs.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitStateFiveClick implements View.OnClickListener {
    final FitBackgroundLayout owner;

    FitStateFiveClick(FitBackgroundLayout fitBackgroundLayout) {
        this.owner = fitBackgroundLayout;
    }

    @Override
    public void onClick(View v) {
        owner.highlightState(5);
        if (owner.callback != null) {
            owner.callback.onStateChanged(5);
        }
    }
}
