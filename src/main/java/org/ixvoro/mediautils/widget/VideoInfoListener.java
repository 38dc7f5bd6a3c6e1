/*
 * Returns false for every info event, which tells MediaPlayer the event was not handled; nothing
 * else is done.
 */
package org.ixvoro.mediautils.widget;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {

    final VideoShowView videoView;

    VideoInfoListener(VideoShowView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, int what, int extra) {
        return false;
    }
}
