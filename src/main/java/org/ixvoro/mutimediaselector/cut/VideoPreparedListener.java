/*
 * When the player is prepared, notifies the cut listener that the video is ready and attaches a
 * seek-completion listener, which the view's seek queue depends on.
 */
package org.ixvoro.mutimediaselector.cut;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VI_VideoCutView cutView;

    VideoPreparedListener(VI_VideoCutView videoCutView) {
        cutView = videoCutView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            if (cutView.cutListener != null) {
                cutView.cutListener.onVideoReady();
            }
            mp.setOnSeekCompleteListener(new SeekCompleteListener(this));
        }
    }
}
