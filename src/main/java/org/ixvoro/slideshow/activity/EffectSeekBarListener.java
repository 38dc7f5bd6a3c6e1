package org.ixvoro.slideshow.activity;

import android.widget.SeekBar;

/**
 * Sets the pass-through filter's quad scale, its one adjustable value, from the seek bar and
 * redraws the preview.
 */
class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditActivity activity;

    EffectSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so a 0 to 100 bar gives 0.0 to 1.0; for example, 40 gives
        // 0.4.
        activity.gpuFilter.setQuadScale(progress / 100f);
        activity.gpuView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
