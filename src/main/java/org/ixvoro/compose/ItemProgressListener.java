package org.ixvoro.compose;

import org.ixvoro.mediautils.utils.PcmToWavConverter;

/**
 * Passes the WAV conversion progress of one decoded item to the composer as step 2 of that item.
 */
class ItemProgressListener implements PcmToWavConverter.WavProgressListener {
    final AudioComposer composer;
    final int itemIndex;

    ItemProgressListener(AudioComposer composer, int itemIndex) {
        this.composer = composer;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onProgress(float progress) {
        composer.updateProgress(2, progress, itemIndex);
    }
}
