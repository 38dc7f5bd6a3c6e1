/*
 * When run, logs a marker and pauses the play control.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class SurfacePauseRunnable implements Runnable {
    final PlayControl control;

    SurfacePauseRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        Log.i("SlideShow", "-------onSurfaceTextureFrameAvailable------pause------1");
        control.pause();
    }
}
