/*
 * After each finished seek, this clears the view's seeking flag so seekTo accepts positions again,
 * then posts a PendingSeekTask to run any queued seek.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final PreparedListener owner;

    SeekCompleteListener(PreparedListener preparedListener) {
        this.owner = preparedListener;
    }

    public void onSeekComplete(MediaPlayer mediaPlayer) {
        owner.view.seeking = false;
        if (owner.view.handler != null) {
            owner.view.handler.post(new PendingSeekTask(this));
        }
    }
}
