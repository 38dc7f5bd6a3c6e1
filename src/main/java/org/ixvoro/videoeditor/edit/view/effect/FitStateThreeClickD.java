/*
 * Handles a tap on the layBlack option of FitBackgroundFrameView by queuing the highlight of state
 * 3, then reporting 3 to any callback before that highlight runs.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitStateThreeClickD implements View.OnClickListener {
    final FitBackgroundFrameView owner;

    FitStateThreeClickD(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void onClick(View v) {
        owner.highlightState(3);
        if (owner.callback != null) {
            owner.callback.onStateChanged(3);
        }
    }
}
