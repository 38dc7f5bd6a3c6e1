/*
 * Receives cut changes from a CutView for VideoToAudioActivity. Each change clears isSavedResult,
 * passes the millisecond positions to the video view when it exists, and stores the new start and
 * end percentages.
 */
package org.ixvoro.mediautils.activity;

import org.ixvoro.mediautils.widget.CutView;

class SeekCallbackListener implements CutView.CutChangeListener {
    final VideoToAudioActivity activity;

    SeekCallbackListener(VideoToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCutRangeChanged(int currentPosi, int startPosi, int endPosi, int startPercent, int endPercent) {
        activity.isSavedResult = false;
        if (activity.videoView != null) {
            activity.videoView.setCutRangeAndSeek(currentPosi, startPosi, endPosi);
        }
        activity.cutStart = startPercent;
        activity.cutEnd = endPercent;
    }


}
