/*
 * Passes a stored time to the video view's sticker canvas when run. That canvas must be a
 * GifStickerCanvasView, or the cast throws ClassCastException.
 */
package org.ixvoro.videoeffect.widget;

import org.ixvoro.slideshow.sticker.GifStickerCanvasView;

class GifTimeRunnable implements Runnable {
    final VideoShowView2 videoView;
    final int time;

    GifTimeRunnable(VideoShowView2 videoView2, int i) {
        videoView = videoView2;
        time = i;
    }

    @Override
    public void run() {
        ((GifStickerCanvasView) videoView.stickerCanvasView).setTime(time);
    }
}
