/*
 * Handles a tap on the layOriginal option of FitBackgroundFrameView by queuing the highlight of
 * state 1, then reporting 1 to any callback before that highlight runs.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitStateOneClickD implements View.OnClickListener {
    final FitBackgroundFrameView owner;

    FitStateOneClickD(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void onClick(View v) {
        owner.highlightState(1);
        if (owner.callback != null) {
            owner.callback.onStateChanged(1);
        }
    }
}
