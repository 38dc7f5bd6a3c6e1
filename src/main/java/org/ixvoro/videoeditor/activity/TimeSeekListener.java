/*
 * Applies the value chosen on the time seek bar to every item in the input operator's resource
 * list.
 */
package org.ixvoro.videoeditor.activity;

import org.ixvoro.slideshow.edit.view.TimeSeekBar;

class TimeSeekListener implements TimeSeekBar.TimeSeekBarListener {
    final VideoEditorActivity activity;

    TimeSeekListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onTimeChanged(TimeSeekBar timeSeekBar, float f) {
        // inputOperator must be non-null here, since its list is read without a check.
        this.activity.applyDurationToItems(this.activity.inputOperator.getResList(), f);
    }
}
