package org.ixvoro.player.engine.render.callback;

/**
 * Told when an offscreen renderer has drawn the frame it was asked for.
 */
public interface FinishCallback {
    /**
     * Takes no arguments; it only reports that drawing is done.
     */
    void onFinish();
}
