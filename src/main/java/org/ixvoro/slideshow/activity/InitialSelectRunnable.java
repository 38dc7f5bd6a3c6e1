/*
 * When run, calls selectSticker(0, 0) on the slide view of the owner's activity.
 */
package org.ixvoro.slideshow.activity;

class InitialSelectRunnable implements Runnable {
    final StickerTextListener owner;

    InitialSelectRunnable(StickerTextListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.slideView.selectSticker(0, 0);
    }
}
