/*
 * Reports the shadow seek bar's progress to the adjust panel's listener as a SHADOW value change,
 * passing the progress number through as it is.
 */
package com.zenritec.collage.widget.collage;

import android.widget.SeekBar;

class AdjustShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ViewTemplateAdjust adjust;

    AdjustShadowSeekListener(ViewTemplateAdjust adjust) {
        this.adjust = adjust;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The fromUser flag is not checked, so progress set from code is reported too; nothing is
        // sent while the panel's listener is null.
        if (adjust.listener != null) {
            adjust.listener.onValueChanged(ViewTemplateAdjust.ADJUST_MODE.SHADOW, i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (adjust.listener != null) {
            adjust.listener.onTrackingStop();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (adjust.listener != null) {
            adjust.listener.onTrackingStart();
        }
    }
}
