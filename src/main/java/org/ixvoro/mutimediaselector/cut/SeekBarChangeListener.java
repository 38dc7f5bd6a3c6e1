/*
 * Forwards range-bar drags to updateSelection, which shows the time labels; when the right handle
 * moved, both labels are hidden again right afterwards.
 */
package org.ixvoro.mutimediaselector.cut;

import android.view.View;

class SeekBarChangeListener implements VI_VideoCutSeekBar.RangeChangeListener {
    final VI_VideoCutView cutView;

    SeekBarChangeListener(VI_VideoCutView videoCutView) {
        cutView = videoCutView;
    }

    @Override
    public void onRangeChanged(VI_VideoCutSeekBar inRangeSeekBar, float leftValue, float rightValue, boolean isRightHandler) {
        cutView.updateSelection(leftValue, rightValue, isRightHandler);
        if (isRightHandler) {
            cutView.leftLabel.setVisibility(View.INVISIBLE);
            cutView.rightLabel.setVisibility(View.INVISIBLE);
        }
    }
}
