/*
 * Stops playback in order: it tells the listener playback stopped, stops the audio, releases the
 * video, then schedules a rewind to 0.
 */
package org.ixvoro.videoeditor.control;

class StopPlayRunnable implements Runnable {
    final PlayControl control;

    StopPlayRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        try {
            if (control.playStateListener != null) {
                control.playStateListener.onPlayStateChanged(false);
            }
            control.stopAudio();
            control.releaseVideo();
            // The rewind runs 200 ms after the release and is skipped when there is no handler. An
            // exception in any earlier step is logged and the remaining steps are skipped.
            if (control.handler != null) {
                control.handler.postDelayed(new ResetCallbackRunnable(this), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
