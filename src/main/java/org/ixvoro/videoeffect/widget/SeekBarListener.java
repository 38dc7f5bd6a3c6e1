/*
 * Blur seek bar handler for BlurColorBar. Touch start posts a task that hides the gallery pointer.
 * On release, the 0..100 progress is scaled to blurSize and reported. Progress changes during the
 * drag are ignored.
 */
package org.ixvoro.videoeffect.widget;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BlurColorBar owner;

    SeekBarListener(BlurColorBar owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.handler.post(new SeekPointerHideTask(this));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Integer scaling, for example max 16 and progress 50 gives 16*50/100 = 8; fractions are
        // dropped.
        owner.blurSize = owner.maxBlurSize * seekBar.getProgress() / 100;
        if (owner.listener != null) {
            owner.listener.onBlurChanged(owner.blurSize);
        }
    }
}
