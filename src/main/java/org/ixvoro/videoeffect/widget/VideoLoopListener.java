/*
 * When playback completes, posts a VideoReplayRunnable to the view's handler so that replay runs
 * outside the player callback. Nothing is posted once the view is released.
 */
package org.ixvoro.videoeffect.widget;

import android.media.MediaPlayer;

class VideoLoopListener implements MediaPlayer.OnCompletionListener {
    final VideoShowView2 videoView;

    VideoLoopListener(VideoShowView2 videoShowView2) {
        videoView = videoShowView2;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            if (!videoView.released) {
                videoView.handler.post(new VideoReplayRunnable(this));
            }
        }
    }
}
