/*
 * Runs one audio step for a PlayFlow. With a URL it makes sure the flow's shared MediaPlayer
 * exists, seeks, applies the flow volume and reports progress to the flow listener. With a null
 * URL it stops and releases that player. An exception ends the step by releasing the player and
 * clearing the field, so a later run creates a fresh one.
 */
package org.ixvoro.slideshow.view;

import android.media.MediaPlayer;
import android.net.Uri;

class PlayFlowAudioRunnable implements Runnable {

    final PlayFlow flow ;
    final String url ;
    final int position ;

    PlayFlowAudioRunnable(PlayFlow flow, String url, int position){
        super();
        this.flow = flow;
         this.url = url;
         this.position = position;

    }

    @Override
    public void run() {
        try {
            // Progress percentage reported to the listener.
            int value2;
            if(this.url != null) {
                if(this.flow.mediaPlayer == null) {
                    // Created lazily and kept in the flow so later runs reuse the same player;
                    // MediaPlayer.create returns null when the source cannot be prepared, which is
                    // handled just below.
                    this.flow.mediaPlayer = MediaPlayer.create(this.flow.context, Uri.parse(this.url));
                }

                if(this.flow.mediaPlayer == null) {
                    return;
                }

                // A position of 0 skips the seek and plays from the start.
                if(this.position > 0) {
                    this.flow.mediaPlayer.seekTo(this.position);
                }

                this.flow.mediaPlayer.setVolume(this.flow.volume, this.flow.volume);
                if(this.flow.listener != null) {
                    // Stays 0 when the duration is not positive, which avoids dividing by zero.
                    value2 = 0;
                    if(this.flow.mediaPlayer.getDuration() > 0) {
                        // Rounded percentage of the duration: position 3000 ms with duration 12000
                        // ms gives 25 + 0.5, truncated to 25.
                        value2 = (int)((float)this.position * 1.0f / (this.flow.mediaPlayer.getDuration() * 1.0f) * 100.0f + 0.5f);
                    }

                    if(this.flow.listener != null) {
                        this.flow.listener.onAudioRefreshView(this.position, this.flow.mediaPlayer.getDuration(), value2, 100, this.url, this.flow.volume, this.flow.volume);
                    }
                }

                return;
            }

            if(this.flow.mediaPlayer == null) {
                return;
            }

            // A null URL means stop: the player is stopped, released and the field cleared, so a
            // later URL builds a new one.
            this.flow.mediaPlayer.stop();
            this.flow.mediaPlayer.release();
            this.flow.mediaPlayer = null;
            return;
        } catch(Exception e) {
        }


        // Reached only after an exception; the player is released and the field cleared.
        if(this.flow.mediaPlayer != null) {
            this.flow.mediaPlayer.release();
            this.flow.mediaPlayer = null;
        }

    }
}
