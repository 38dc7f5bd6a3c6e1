/*
 * Handles a tap on the layPicture option of FitBackgroundFrameView by queuing the highlight of
 * state 5, then reporting 5 to any callback before that highlight runs.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitStateFiveClickD implements View.OnClickListener {
    final FitBackgroundFrameView owner;

    FitStateFiveClickD(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void onClick(View v) {
        owner.highlightState(5);
        if (owner.callback != null) {
            owner.callback.onStateChanged(5);
        }
    }
}
