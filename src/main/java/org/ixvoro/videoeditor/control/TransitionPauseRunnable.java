package org.ixvoro.videoeditor.control;

import android.util.Log;

class TransitionPauseRunnable implements Runnable {
    final PlayControl control;

    TransitionPauseRunnable(PlayControl playControl) {
        control = playControl;
    }

    /**
     * Posted pause during a transition; the log tag number marks which call site fired.
     */
    public void run() {
        Log.i("SlideShow", "-------TransThreadRunnable------pause------5");
        control.pause();
    }
}
