/*
 * Lets the user scrub by touching the thumbnail strip. The touch x is mapped linearly onto the
 * video duration and passed to the view's seekTo, which merges rapid moves. Touch down pauses
 * playback, and move, up and cancel seek; every event is consumed, even when no video is loaded.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.view.MotionEvent;
import android.view.View;

class TouchSeekListener implements View.OnTouchListener{
    final MV_VideoCutView view;

    TouchSeekListener(MV_VideoCutView videoCutView) {
        this.view = videoCutView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if ((view.videoPath == null) || (view.videoInfo == null)) {
            return true;
        }

        float x = event.getX();
        if (x < 0.0F) {
            x = 0.0F;
        }
        if (x > view.seekWidth) {
            x = view.seekWidth;
        }
        // For example, seekWidth 900 px, x 300 and duration 9000 ms give 3000 ms; x is clamped
        // first, so the position stays between 0 and the duration.
        int targetPosition = (int)(x * view.videoInfo.getDuration() * 1.0d / (float)view.seekWidth);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.touching = true;
                view.handler.post(new PauseTask(this));

                break;
            case MotionEvent.ACTION_MOVE:
                view.seekTo(targetPosition);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.touching = false;
                view.seekTo(targetPosition);

                break;
            default:
        }

        return true;
    }
};
