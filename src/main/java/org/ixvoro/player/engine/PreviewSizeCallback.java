/*
 * Takes the video size from VideoInfoLoader, records it and its aspect ratio on the composer and
 * playControl, then posts 272 to start preparation.
 */
package org.ixvoro.player.engine;

class PreviewSizeCallback implements VideoInfoLoader.OnSizeListener {
    final VideoComposer player;

    PreviewSizeCallback(VideoComposer player) {
        this.player = player;
    }

    @Override
    public void onSize(int width, int height) {
        this.player.outputWidth = width;
        this.player.outputHeight = height;
        // Float division, so 1280x720 gives about 1.778; a zero height gives infinity or NaN
        // instead of throwing.
        this.player.aspectRatio = ((float) this.player.outputWidth) * 1.0f / ((float) this.player.outputHeight);
        this.player.playControl.setOutputSize(this.player.outputWidth, this.player.outputHeight);
        if (this.player.handler != null) {
            this.player.handler.sendEmptyMessage(272);
        }
    }

    @Override
    public void onError() {
        if (this.player.handler != null) {
            this.player.handler.sendEmptyMessage(277);
        }
    }
}
