/*
 * A seek bar listener that sets the text's extra line spacing from the bar's progress, read as dp,
 * and redraws the text view.
 */
package org.ixvoro.instatextview.online;

import android.widget.SeekBar;

import org.ixvoro.sys.marker.ScreenUtils;

class LineSpaceSeekListener implements SeekBar.OnSeekBarChangeListener {

    final OnlineBasicStokeView strokeView;

    LineSpaceSeekListener(OnlineBasicStokeView strokeView) {
        this.strokeView = strokeView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is treated as dp and converted to pixels for the screen density, so a given
        // bar position gives the same physical spacing on any device.
        strokeView.textFixedView.setLineSpaceOffset(ScreenUtils.dip2px(strokeView.getContext(), progress));
        strokeView.textFixedView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
