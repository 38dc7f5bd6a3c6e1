/*
 * Logs a tagged message, then calls pause() on the held PlayControl with no state check of its
 * own.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class PauseRunnable implements Runnable {
    final PlayControl control;

    PauseRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        Log.i("SlideShow", "-------ImagePlayThreadRunnable------pause------1");
        control.pause();
    }

}
