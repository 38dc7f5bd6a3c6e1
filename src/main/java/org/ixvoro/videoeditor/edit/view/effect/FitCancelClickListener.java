/*
 * Forwards the cancel tap on a FitBackgroundFrameView to its callback's onCancel; with no callback
 * set, the tap does nothing.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.view.View;

class FitCancelClickListener implements View.OnClickListener {
    final FitBackgroundFrameView owner;

    FitCancelClickListener(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void onClick(View v) {

        if (this.owner.callback != null) {
            this.owner.callback.onCancel();
        }
    }
}
