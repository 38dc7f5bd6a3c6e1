/*
 * Runnable that pushes a fixed time value into the slide view's sticker canvas, casting that
 * canvas to the GIF sticker canvas type before calling setTime.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.sticker.GifStickerCanvasView;

class GifStickerTimeRunnable implements Runnable {

    final SlideView view ;
    final int time ;

    GifStickerTimeRunnable(SlideView view, int time){
        super();
        this.view = view;
        this.time = time;

    }

    @Override
    public void run() {
        ((GifStickerCanvasView)this.view.stickerCanvasView).setTime(this.time);
    }
}
