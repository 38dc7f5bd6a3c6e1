/*
 * When the player is ready, this tells the cut listener and installs a SeekCompleteListener on the
 * MediaPlayer. That listener is what clears the view's seeking flag after each seek, so seekTo's
 * queue keeps draining.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MV_VideoCutView view;
    PreparedListener(MV_VideoCutView videoCutView) {
        this.view = videoCutView;
    }

    public void onPrepared(MediaPlayer localMediaPlayer) {
        if (localMediaPlayer == null) {
            return;
        }

        if (view.cutListener != null) {
            view.cutListener.onPrepared();
        }

        localMediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
    }
}
