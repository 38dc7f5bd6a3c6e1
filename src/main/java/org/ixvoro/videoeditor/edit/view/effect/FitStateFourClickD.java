/*
 * Handles a tap on the layGraffiti option of FitBackgroundFrameView by queuing the highlight of
 * state 4, then reporting 4 to any callback before that highlight runs.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitStateFourClickD implements View.OnClickListener {
    final FitBackgroundFrameView owner;

    FitStateFourClickD(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void onClick(View v) {
        owner.highlightState(4);
        if (owner.callback != null) {
            owner.callback.onStateChanged(4);
        }
    }
}
