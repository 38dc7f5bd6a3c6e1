/*
 * Converts the seek bar's percent progress into an absolute blurSize on FitBackgroundLayout when a
 * drag ends, and hides the gallery pointer when a drag starts.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.widget.SeekBar;

class FitBlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FitBackgroundLayout owner;
    FitBlurSeekListener(FitBackgroundLayout fitBackgroundLayout) {
        this.owner = fitBackgroundLayout;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example: progress 50 with max 16 gives 800 / 100 = 8; progress 33 gives 528 / 100 = 5.
        this.owner.blurSize = (this.owner.maxBlurSize * seekBar.getProgress()) / 100;
        if (this.owner.callback != null) {
            this.owner.callback.onBlurChanged(this.owner.blurSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.owner.handler.post(new HidePointerOnTouch(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // nothing to do
    }
}
