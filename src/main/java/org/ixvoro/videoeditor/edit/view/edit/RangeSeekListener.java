/*
 * Forwards each change of the two-thumb seek bar to the TimeRangeView's onRangeChanged. When the
 * user drags, the start and end time labels are also hidden, while changes made in code leave them
 * as they are.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;
import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

class RangeSeekListener implements DoubleSeekBar2.ValueChangedListener {
    final TimeRangeView cutEditView;

    RangeSeekListener(TimeRangeView cutEditView) {
        this.cutEditView = cutEditView;
    }

    @Override
    public void onValueChanged(DoubleSeekBar2 seekBar, float start, float end, boolean fromUser) {
        this.cutEditView.onRangeChanged(start, end, fromUser);
        if(fromUser) {
            this.cutEditView.startTimeView.setVisibility(View.INVISIBLE);
            this.cutEditView.endTimeView.setVisibility(View.INVISIBLE);
        }

    }
}
