/*
 * When run, pauses the play control and logs a marker that tells it apart from
 * SurfacePauseRunnable.
 */
package org.ixvoro.videoeditor.control;

import android.util.Log;

class SurfacePauseSecondRunnable implements Runnable {
    final PlayControl control;

    SurfacePauseSecondRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        Log.i("SlideShow", "-------onSurfaceTextureFrameAvailable------pause------2");
        control.pause();
    }
}
