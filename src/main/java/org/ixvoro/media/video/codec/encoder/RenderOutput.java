package org.ixvoro.media.video.codec.encoder;

import android.view.Surface;

/**
 * Where a renderer's frames go: a surface to draw into, the time stamp of the next frame, and a
 * call after each frame has been swapped into the surface.
 */
public interface RenderOutput {
    /** The surface for frames of width x height; null when none could be made. */
    Surface getInputSurface(int width, int height);

    /** Presentation time of the next frame in nanoseconds. */
    long nextFrameTimeNs();

    /** One frame has been swapped into the surface. */
    void onFrameRendered();
}
