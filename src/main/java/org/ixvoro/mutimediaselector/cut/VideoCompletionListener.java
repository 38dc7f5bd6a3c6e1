/*
 * On playback completion, posts a ResetPlaybackTask to the view's handler, which shows the play
 * icon and returns to the selection start.
 */
package org.ixvoro.mutimediaselector.cut;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VI_VideoCutView cutView;

    VideoCompletionListener(VI_VideoCutView videoCutView) {
        cutView = videoCutView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        cutView.handler.post(new ResetPlaybackTask(this));
    }
}
