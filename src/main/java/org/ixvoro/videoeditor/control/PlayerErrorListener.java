/*
 * Records a player error by setting playerError. Returning false makes MediaPlayer go on to call
 * its completion listener.
 */
package org.ixvoro.videoeditor.control;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PlayControl control;

    PlayerErrorListener(PlayControl playControl) {
        control = playControl;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        control.playerError = true;
        return false;
    }
}
