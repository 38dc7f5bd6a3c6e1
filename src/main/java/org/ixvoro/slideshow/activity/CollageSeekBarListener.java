/*
 * Turns the collage blur seek bar's progress into a blur value by dividing by 100, so progress 40
 * becomes 0.4.
 */
package org.ixvoro.slideshow.activity;

import android.widget.SeekBar;

class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CollageActivityNew activity;

    CollageSeekBarListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
        activity.blurProgress = activity.seekBarOne.getProgress();
        float value = activity.seekBarOne.getProgress() / 100.0f;
        CollageActivityNew.updateBlur(activity, value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        float value = activity.seekBarOne.getProgress() / 100.0f;
        if (value == 0)CollageActivityNew.updateBlur(activity, value);
    }
}
