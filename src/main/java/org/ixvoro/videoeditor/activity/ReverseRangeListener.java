/*
 * Forwards changes of the two-thumb range bar, start, end and whether the touch ended, to the
 * reverse activity's onRangeChanged.
 */
package org.ixvoro.videoeditor.activity;

import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

class ReverseRangeListener implements DoubleSeekBar2.ValueChangedListener {
    final VideoReverseActivity activity;

    ReverseRangeListener(VideoReverseActivity videoReverseActivity) {
        this.activity = videoReverseActivity;
    }

    @Override
    public void onValueChanged(DoubleSeekBar2 doubleSeekBar2, float start, float end, boolean touchEnd) {
        this.activity.onRangeChanged(start, end, touchEnd);
    }
}
