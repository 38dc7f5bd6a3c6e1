package com.zenritec.collage.activity;

import android.widget.SeekBar;

/**
 * 模糊程度: blurs the background photo by the bar position, 0..100 as 0.0..1.0, when the drag ends;
 * 0 clears the blur at once.
 */
class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final TemplateCollageActivity activity;

    OpacitySeekListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only position 0 acts during a drag, clearing the blur at once; other values wait for
        // release.
        if (progress == 0) {
            activity.applyBlur(0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.defaultSeekValue = seekBar.getProgress();
        // Example: progress 40 gives a blur of 0.4.
        activity.applyBlur(seekBar.getProgress() / 100.0f);
    }
}
