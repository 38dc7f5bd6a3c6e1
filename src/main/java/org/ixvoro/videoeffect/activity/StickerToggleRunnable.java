/*
 * Runs on a repeat tap of the selected sticker button, letting handleBottomMode act on the
 * bottomMode just set to 1.
 */
package org.ixvoro.videoeffect.activity;

class StickerToggleRunnable implements Runnable {
    final StickerClickListener owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.handleBottomMode();
    }

    StickerToggleRunnable(StickerClickListener stickerClickListener) {
        this.owner = stickerClickListener;
    }
}
