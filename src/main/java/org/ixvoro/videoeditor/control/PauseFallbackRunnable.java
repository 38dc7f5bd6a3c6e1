/*
 * Logs a tagged message and pauses the PlayControl unconditionally, with the log text ending in 3
 * to tell it apart from the other pause runnables.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class PauseFallbackRunnable implements Runnable {
    final PlayControl control;

    PauseFallbackRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        Log.i("SlideShow", "-------ImagePlayThreadRunnable------pause------3");
        control.pause();
    }
}
