/*
 * Runs after playback completes: it shows the play button, moves the split marker back to the left
 * edge, then pauses and seeks to leftTime so the next play starts at the cut start. It does
 * nothing once the view has been reset.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.view.View;
import android.widget.FrameLayout;

class PlaybackResetTask implements Runnable {
    public void run() {
        if ((owner.view.videoView == null) || (owner.view.videoPath == null)) {
            return;
        }

        try {
            owner.view.playButton.setVisibility(View.VISIBLE);
            if (owner.view.splitView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)owner.view.splitView.getLayoutParams();
                params.leftMargin = 0;
                owner.view.splitView.setLayoutParams(params);
            }
            owner.view.videoView.pause();
            owner.view.videoView.seekTo(owner.view.leftTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final CompletionListener owner;

    PlaybackResetTask(CompletionListener completionListener) {
        this.owner = completionListener;
    }
}
