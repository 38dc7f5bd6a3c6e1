/*
 * Ends the in-flight seek by clearing the view's seeking flag, then posts a task that replays the
 * latest queued seek. The flag must be cleared first, or that replay would only queue again.
 */
package org.ixvoro.mutimediaselector.cut;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoPreparedListener preparedListener;

    SeekCompleteListener(VideoPreparedListener videoPreparedListener) {
        preparedListener = videoPreparedListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer inMediaPlayer) {
        preparedListener.cutView.seeking = false;
        if (preparedListener.cutView.handler != null) {
            preparedListener.cutView.handler.post(new PendingSeekTask(this));
        }
    }
}
