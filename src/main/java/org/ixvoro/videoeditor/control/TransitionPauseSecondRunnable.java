package org.ixvoro.videoeditor.control;

import android.util.Log;

class TransitionPauseSecondRunnable implements Runnable {
    final PlayControl control;

    TransitionPauseSecondRunnable(PlayControl playControl) {
        control = playControl;
    }

    /**
     * Second transition pause site; it behaves the same as the first, with only the log number
     * differing.
     */
    public void run() {
        Log.i("SlideShow", "-------TransThreadRunnable------pause------6");
        control.pause();
    }
}
