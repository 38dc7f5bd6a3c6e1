/*
 * Handles a tap on the layGraffiti option of FitBackgroundLayout by queuing the highlight of state
 * 4, then reporting 4 to any callback before that highlight runs.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitStateFourClick implements View.OnClickListener {
    final FitBackgroundLayout owner;

    FitStateFourClick(FitBackgroundLayout fitBackgroundLayout) {
        this.owner = fitBackgroundLayout;
    }

    @Override
    public void onClick(View v) {
        owner.highlightState(4);
        if (owner.callback != null) {
            owner.callback.onStateChanged(4);
        }
    }
}
