/*
 * When the player is prepared, lets the view set itself up and then calls onPreviewStopped.
 * playbackListener is used here without a null check, so it must be set first.
 */
package org.ixvoro.videoeffect.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoShowView2 videoView;

    VideoPreparedListener(VideoShowView2 videoView2) {
        videoView = videoView2;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        videoView.onPlayerPrepared();
        videoView.playbackListener.onPreviewStopped();
    }
}
