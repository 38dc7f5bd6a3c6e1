/*
 * Passes range changes from the two-thumb seek bar to its CutView, which updates the labels and
 * notifies its listener. When the user drags a thumb while the time display is off, it hides the
 * start and end labels.
 */
package org.ixvoro.mediautils.widget;

import android.view.View;

class CutSeekListener implements DoubleSeekBar2.RangeChangeListener {

    final CutView cutView;

    CutSeekListener(CutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onRangeChanged(DoubleSeekBar2 seekBar, int start, int end, boolean fromUser) {
        cutView.updateRange(start, end);
        if (fromUser) {
            // updateRange has just made both labels visible, so they are hidden again here.
            if (cutView.timeHidden) {
                cutView.startLabel.setVisibility(View.INVISIBLE);
                cutView.endLabel.setVisibility(View.INVISIBLE);
            }
        }

    }
}
