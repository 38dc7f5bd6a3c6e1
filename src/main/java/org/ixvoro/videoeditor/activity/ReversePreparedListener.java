/*
 * Seeks the freshly prepared preview player to the selected start and hides the overlay.
 */
package org.ixvoro.videoeditor.activity;

import android.media.MediaPlayer;
import android.view.View;

class ReversePreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoReverseActivity activity;

    ReversePreparedListener(VideoReverseActivity videoReverseActivity) {
        this.activity = videoReverseActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // A start time of 0 needs no seek, so in that case the overlay is also left as it was.
        if (mediaPlayer != null && this.activity.startTime > 0) {
            mediaPlayer.seekTo(this.activity.startTime);
            this.activity.overlayView.setVisibility(View.INVISIBLE);
        }
    }
}
