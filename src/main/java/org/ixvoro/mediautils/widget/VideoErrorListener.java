/*
 * Returns false for every player error; by MediaPlayer's contract, the completion listener is then
 * called.
 */
package org.ixvoro.mediautils.widget;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoShowView videoView;

    VideoErrorListener(VideoShowView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
