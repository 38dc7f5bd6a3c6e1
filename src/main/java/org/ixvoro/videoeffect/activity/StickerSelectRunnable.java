/*
 * Deferred step for a newly selected sticker button that calls showStickerOrGif with 1, the value
 * StickerClickListener stores in bottomMode.
 */
package org.ixvoro.videoeffect.activity;

class StickerSelectRunnable implements Runnable {
    final StickerClickListener owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.showStickerOrGif(1);
    }

    StickerSelectRunnable(StickerClickListener stickerClickListener) {
        this.owner = stickerClickListener;
    }
}
