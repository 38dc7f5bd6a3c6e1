/*
 * Forwards range changes of a DoubleSeekBar2 to VideoTrimBar.onRangeChanged as start and end
 * fractions plus a finished flag.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

class TrimChangeListener implements DoubleSeekBar2.ValueChangedListener {

    final VideoTrimBar owner;

    TrimChangeListener(VideoTrimBar owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(DoubleSeekBar2 seekBar, float startPercent, float endPercent, boolean finished) {
        owner.onRangeChanged(startPercent, endPercent, finished);

        // Once a drag finishes, both time labels are hidden; before that they stay as the owner
        // left them.
        if (finished) {
            owner.startTimeView.setVisibility(View.INVISIBLE);
            owner.endTimeView.setVisibility(View.INVISIBLE);
        }
    }
}
