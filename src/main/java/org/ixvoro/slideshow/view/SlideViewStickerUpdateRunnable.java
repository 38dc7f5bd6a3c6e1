/*
 * Shows each sticker whose start-to-end ratio range contains the given position and hides the
 * rest, then invalidates the canvas so the changes are drawn.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.sticker.StickerItem2;

class SlideViewStickerUpdateRunnable implements Runnable {

    final SlideView view ;
    final float position ;

    SlideViewStickerUpdateRunnable(SlideView view, float position){
        super();
        this.view = view;
        this.position = position;

    }

    @Override
    public void run() {
        // stickerManager is checked for null before getCount, so a missing manager skips the
        // update.
        int szcache = this.view.stickerManager != null ? this.view.stickerManager.getCount() : 0;
        if(szcache > 0 && this.view.stickerManager != null && this.view.stickerCanvasView != null) {
            for(int i = 0; i < szcache; ++i) {
                StickerItem2 item = this.view.stickerManager.getStickerAt(i);
                // Both ends are inclusive: with startRatio 0.2 and endRatio 0.5, positions 0.2 and
                // 0.5 show the sticker and 0.51 hides it.
                if(this.position >= item.startRatio && this.position <= item.endRatio) {
                    this.view.stickerCanvasView.showSticker(item.id);
                } else {
                    this.view.stickerCanvasView.hideSticker(item.id);
                }
            }

            // A single invalidate after the loop redraws all visibility changes at once.
            this.view.stickerCanvasView.invalidate();
        }

    }
}
