/*
 * Runs on the handler after playback completes: shows the play icon, moves the split line back to
 * the left edge of the track, pauses, and seeks to the selection start. It does nothing without a
 * video view and path, and prints any exception.
 */
package org.ixvoro.mutimediaselector.cut;

import android.view.View;
import android.widget.FrameLayout;

class ResetPlaybackTask implements Runnable {
    final VideoCompletionListener completionListener;

    ResetPlaybackTask(VideoCompletionListener videoCompletionListener) {
        completionListener = videoCompletionListener;
    }

    @Override
    public void run() {
        if (completionListener.cutView.videoView != null && completionListener.cutView.videoPath != null) {
            try {
                completionListener.cutView.videoPlayIcon.setVisibility(View.VISIBLE);
                if (completionListener.cutView.splitLine != null) {
                    // Assumes the split line sits in a FrameLayout; any other type of layout
                    // params would throw here, and that exception is caught below.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) completionListener.cutView.splitLine.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    completionListener.cutView.splitLine.setLayoutParams(layoutParams);
                }
                completionListener.cutView.videoView.pause();
                completionListener.cutView.videoView.seekTo(completionListener.cutView.selectionStart);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
