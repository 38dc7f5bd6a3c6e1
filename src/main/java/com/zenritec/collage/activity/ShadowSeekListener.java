/*
 * Sends the shadow bar's position to the collage view on each change and stores it as the
 * activity's current shadow value.
 */
package com.zenritec.collage.activity;

import android.widget.SeekBar;

/**
 * 阴影大小: sets the shadow of the cells on every change of the bar.
 */
class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TemplateCollageActivity activity;

    ShadowSeekListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change is handled here, whether or not fromUser is set. Touch start and
        // stop do nothing.
        activity.defaultShadowValue = progress;
        activity.templateView.setShadowValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
