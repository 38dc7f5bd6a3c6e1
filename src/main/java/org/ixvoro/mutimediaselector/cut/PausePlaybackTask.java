/*
 * Runnable posted on a touch press. On the handler's thread it pauses playback for dragging, but
 * only when a video view and path exist, and it prints any exception instead of throwing.
 */
package org.ixvoro.mutimediaselector.cut;

class PausePlaybackTask implements Runnable {
    final CutTouchListener touchListener;

    PausePlaybackTask(CutTouchListener CutTouchListener) {
        touchListener = CutTouchListener;
    }

    @Override
    public void run() {
        if (touchListener.cutView.videoView != null && touchListener.cutView.videoPath != null) {
            try {
                touchListener.cutView.pauseForDrag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
