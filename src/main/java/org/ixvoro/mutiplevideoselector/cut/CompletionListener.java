/*
 * When playback reaches the end, this posts a PlaybackResetTask on the view's handler, which
 * rewinds the video to the cut start.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MV_VideoCutView view;

    CompletionListener(MV_VideoCutView videoCutView) {
        this.view = videoCutView;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        view.handler.post(new PlaybackResetTask(this));
    }
}
