/*
 * Unless the composer is released, clears setupDone and sets exportMode back to 0, then rebuilds
 * the audio track via composeAudioTrack.
 */
package org.ixvoro.player.engine;

class ResetRunnable implements Runnable {
    final VideoComposer player;

    ResetRunnable(VideoComposer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (!this.player.released) {
            this.player.setupDone = false;
            this.player.exportMode = 0;
            this.player.composeAudioTrack();
        }
    }
}
