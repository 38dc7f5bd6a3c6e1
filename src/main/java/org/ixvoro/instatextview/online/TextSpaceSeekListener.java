/*
 * A seek bar listener that sets the extra spacing between characters from the bar's progress, read
 * as dp, and redraws the text view.
 */
package org.ixvoro.instatextview.online;

import android.widget.SeekBar;

import org.ixvoro.sys.marker.ScreenUtils;

class TextSpaceSeekListener implements SeekBar.OnSeekBarChangeListener {

    final OnlineBasicStokeView strokeView;

    TextSpaceSeekListener(OnlineBasicStokeView strokeView) {
        this.strokeView = strokeView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is converted from dp to pixels for the screen density. The line spacing
        // listener uses the same scale.
        strokeView.textFixedView.setTextSpaceOffset(ScreenUtils.dip2px(strokeView.getContext(), progress));
        strokeView.textFixedView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
