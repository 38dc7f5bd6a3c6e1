/*
 * When playback completes, posts a PlayStartRunnable to the view's handler so that replay runs
 * outside the player callback. Nothing is posted once the view is released.
 */
package org.ixvoro.videoeffect.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoShowView2 videoView;

    VideoCompletionListener(VideoShowView2 videoView2) {
        videoView = videoView2;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            if (!videoView.released) {
                videoView.handler.post(new PlayStartRunnable(this));
            }
        }
    }
}
