/*
 * Turns the gradient bar's angle seek bar progress into a signed angle for the bar's listener, and
 * skips one report when the bar asks for that.
 */
package com.zenritec.collage.widget.gradient;

import android.widget.SeekBar;

class GradientAngleSeekListener implements SeekBar.OnSeekBarChangeListener {


    final GradientBarView barView;

    GradientAngleSeekListener(GradientBarView barView) {
        this.barView = barView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (barView.listener != null) {
            // The flag is checked and cleared only while a listener is set, so exactly one change
            // is swallowed after the bar sets it.
            if (barView.suppressNextProgress) {
                barView.suppressNextProgress = false;
                return;
            }
            // Progress 0 to 360 maps to -180 to 180; for example, progress 270 is sent as 90 and
            // the starting 180 as 0.
            barView.listener.onAngleChanged(i - 180);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
