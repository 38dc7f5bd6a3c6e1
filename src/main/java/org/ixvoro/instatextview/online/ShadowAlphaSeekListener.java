/*
 * A seek bar listener that sets the text's alpha from the bar's inverted progress and redraws the
 * text view.
 */
package org.ixvoro.instatextview.online;

import android.widget.SeekBar;

class ShadowAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    final OnlineBasicShadowView shadowView;

    ShadowAlphaSeekListener(OnlineBasicShadowView shadowView) {
        this.shadowView = shadowView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is inverted: 0 gives alpha 255, which is opaque, and 55 gives 200. This
        // assumes the bar's maximum keeps the result within 0 to 255.
        shadowView.textFixedView.setTextAlpha(255 - progress);
        shadowView.textFixedView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
