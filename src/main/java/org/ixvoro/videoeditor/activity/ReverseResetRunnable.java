/*
 * Runnable posted by ReverseCompletionListener once preview playback ends; it shows the overlay
 * again, pauses the video and seeks back to the range start.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class ReverseResetRunnable implements Runnable {
    final ReverseCompletionListener completion;

    ReverseResetRunnable(ReverseCompletionListener completion2) {
        this.completion = completion2;
    }

    @Override
    public void run() {
        if (this.completion.activity.videoView != null) {
            // Exceptions are printed and ignored, so a failure part way leaves the overlay shown
            // but the video possibly not rewound.
            try {
                this.completion.activity.overlayView.setVisibility(View.VISIBLE);
                this.completion.activity.videoView.pause();
                this.completion.activity.videoView.seekTo(this.completion.activity.startTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
