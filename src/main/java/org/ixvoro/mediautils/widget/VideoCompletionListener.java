/*
 * Completion callback installed by setVideoPath. It does nothing, because the cut end is handled
 * by the timed PlaybackEndTask.
 */
package org.ixvoro.mediautils.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoShowView videoView;

    VideoCompletionListener(VideoShowView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
