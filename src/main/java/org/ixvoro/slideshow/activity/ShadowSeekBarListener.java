/*
 * Applies the collage shadow seek bar live: every progress change, from the user or from code, is
 * stored in shadowProgress and passed straight to the template view's shadow value.
 */
package org.ixvoro.slideshow.activity;

import android.widget.SeekBar;

class ShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CollageActivityNew activity;

    ShadowSeekBarListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        activity.shadowProgress = arg1;
        activity.templateView.setShadowValue(arg1);
    }
}
