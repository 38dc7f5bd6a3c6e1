/*
 * Installed once the surface becomes available. On each prepare it restarts playback through
 * onPlayerPrepared, then calls the view's listener, which must already be set.
 */
package org.ixvoro.mediautils.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoShowView videoView;

    VideoPreparedListener(VideoShowView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.onPlayerPrepared();
        videoView.listener.onReady();
    }
}
