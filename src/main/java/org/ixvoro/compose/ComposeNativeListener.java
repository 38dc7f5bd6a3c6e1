package org.ixvoro.compose;

import org.ixvoro.audioutils.jninative.AudioNativeUtils;

/**
 * Passes the native compose percentage (0..100) to the composer as its compose phase (step 3).
 */
class ComposeNativeListener implements AudioNativeUtils.AudioNativeUtilsListener {
    final AudioComposer composer;

    ComposeNativeListener(AudioComposer composer) {
        this.composer = composer;
    }

    @Override
    public void onAudioNativeUtilsProcessing(int percent, int taskId) {
        // Float division maps 0..100 to 0..1, so 50 gives 0.5f. Integer division would give 0
        // below 100. taskId is not used.
        composer.updateProgress(3, percent / 100.0f, 0);
    }
}
