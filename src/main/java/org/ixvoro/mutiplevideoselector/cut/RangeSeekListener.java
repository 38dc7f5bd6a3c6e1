/*
 * Forwards seek bar range changes to the view's onRangeChanged as left and right percentages.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.view.View;

/**
 * Range depends on left slider and right slider
 */
class RangeSeekListener implements MV_VideoCutSeekBar.RangeListener {
    final MV_VideoCutView view;

    RangeSeekListener(MV_VideoCutView videoCutView) {
        this.view = videoCutView;
    }

    public void onRangeChanged(MV_VideoCutSeekBar rangeSeekBar, int newLeft, int newRight, boolean leftChanged){
        view.onRangeChanged(newLeft, newRight, leftChanged);
        // This must run after the forward call, because onRangeChanged has just made both time
        // labels visible.
        if (leftChanged) {
            view.leftTimer.setVisibility(View.INVISIBLE);
            view.rightTimer.setVisibility(View.INVISIBLE);
        }
    }
}
