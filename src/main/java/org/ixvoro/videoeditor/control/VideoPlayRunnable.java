/*
 * Runs one step of video playback. It stops when not running, starts play when there is no player
 * or play is not allowed, and pauses when the cut spans 100 ms or less. Otherwise it renders a
 * frame while more than 150 ms of the cut remains. Any exception schedules retryRunnable 10 ms
 * later.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class VideoPlayRunnable implements Runnable {
    final PlayControl control;

    VideoPlayRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        try {
            if (!control.running) {
                control.stopPlayback();
            } else if (control.mediaPlayer == null || !control.isPlayAllowed()) {
                Log.i("SlideShow", "----------mVideoPlayRunnable -> startPlay()");
                // playerPrepared is reset only when the player is missing, so an existing player
                // keeps its prepared state.
                if (control.mediaPlayer == null) {
                    control.playerPrepared = false;
                }
                control.startPlay();
            } else if (control.cutEndMs - control.cutStartMs <= 100) {
                Log.i("SlideShow", "-------mVideoPlayRunnable------pause------2");
                control.pause();
            } else if (control.mediaPlayer.getCurrentPosition() + 150 < control.cutEndMs) {
                long currentTimeMillis = System.currentTimeMillis();
                // refresh the renderer at most once per second
                if (currentTimeMillis - control.lastRenderMs > 1000) {
                    if (control.frameRenderer != null) {
                        try {
                            control.frameRenderer.requestGlRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (control.playStateListener != null) {
                        Log.i("SlideShow", "-------mVideoPlayRunnable------RequestRender------");
                        control.playStateListener.onRenderRequested();
                    }
                    // lastRenderMs is updated even when the refresh threw, so a failing refresh is
                    // retried at most once a second.
                    control.lastRenderMs = currentTimeMillis;
                }
                control.renderFrame(false);
            }
        } catch (Exception e) {
            // A failure schedules retryRunnable 10 ms later instead of ending the playback loop.
            control.handler.postDelayed(control.retryRunnable, 10);
            e.printStackTrace();
        }
    }
}
