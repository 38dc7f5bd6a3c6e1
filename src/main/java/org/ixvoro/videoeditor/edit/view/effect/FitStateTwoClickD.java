/*
 * Handles a tap on the layOrange option of FitBackgroundFrameView by queuing the highlight of
 * state 2, then reporting 2 to any callback before that highlight runs.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitStateTwoClickD implements View.OnClickListener {
    final FitBackgroundFrameView owner;

    FitStateTwoClickD(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void onClick(View v) {
        owner.highlightState(2);
        if (owner.callback != null) {
            owner.callback.onStateChanged(2);
        }
    }
}
