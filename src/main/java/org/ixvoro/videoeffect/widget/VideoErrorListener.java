/*
 * Marks every player error as handled by returning true, which keeps MediaPlayer from calling the
 * completion listener afterwards.
 */
package org.ixvoro.videoeffect.widget;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoShowView2 videoView;

    VideoErrorListener(VideoShowView2 videoView2) {
        videoView = videoView2;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
    }
}
