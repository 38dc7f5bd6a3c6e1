/*
 * Turns touches on the cut track into playback positions. A press pauses playback through the
 * view's handler, while moves, releases and cancels seek through seekPlayback, which coalesces
 * rapid seeks. The touching flag records whether a finger is down.
 */
package org.ixvoro.mutimediaselector.cut;

import android.view.MotionEvent;
import android.view.View;

class CutTouchListener implements View.OnTouchListener {
    final VI_VideoCutView cutView;

    CutTouchListener(VI_VideoCutView videoCutView) {
        cutView = videoCutView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!(cutView.videoPath == null || cutView.videoInfo == null)) {
            float x = motionEvent.getX();
            // x is clamped to 0..trackWidth so that the derived position stays within 0..duration.
            if (x < 0.0f) {
                x = 0.0f;
            }
            if (x > ((float) cutView.trackWidth)) {
                x = (float) cutView.trackWidth;
            }
            // Maps track pixels to milliseconds; for example, x 150 on a 600 px track of a 60000
            // ms video gives 15000.
            int position = (int) (x * cutView.videoInfo.getDuration() * 1.0d / ((float) cutView.trackWidth));
            switch (motionEvent.getAction()) {
                // Down only pauses, the others seek.
                case MotionEvent.ACTION_DOWN:
                    cutView.touching = true;
                    cutView.handler.post(new PausePlaybackTask(this));
                    break;
                case MotionEvent.ACTION_UP:
                    cutView.touching = false;
                    cutView.seekPlayback(position);
                    break;
                case MotionEvent.ACTION_MOVE:
                    cutView.seekPlayback(position);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cutView.touching = false;
                    cutView.seekPlayback(position);
                    break;
            }
        }
        // Events are consumed even when no video is loaded.
        return true;
    }
}
