/*
 * Seek bar listener that sets text alpha inversely to slider progress and redraws the text view;
 * touch start and stop are ignored.
 */
package org.ixvoro.instatextview.textview;

import android.widget.SeekBar;

class BasicShadowView3TextAlphaListener implements SeekBar.OnSeekBarChangeListener {
    final BasicShadowView3 view;

    BasicShadowView3TextAlphaListener(BasicShadowView3 view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives alpha 255, fully opaque; progress 55 gives 200.
        int alpha = 255 - progress;
        view.textView.setTextAlpha(alpha);
        view.textView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
