/*
 * Recovers from a preview playback error by restarting the preview when a video view is still
 * present.
 */
package org.ixvoro.videoeditor.activity;

import android.media.MediaPlayer;

class ReverseErrorListener implements MediaPlayer.OnErrorListener {
    final VideoReverseActivity activity;

    ReverseErrorListener(VideoReverseActivity videoReverseActivity) {
        this.activity = videoReverseActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.activity.videoView != null) {
            this.activity.startPreview();
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }
}
