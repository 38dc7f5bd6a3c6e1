/*
 * When run, tells the activity reached through a sticker button listener to show bottom panel 1.
 */
package org.ixvoro.videoeditor.activity;

class PauseRunnable implements Runnable {
    final StickerButtonListener holder;

    PauseRunnable(StickerButtonListener stickerButtonListener) {
        holder = stickerButtonListener;
    }

    public void run() {
        holder.activity.showBottomPanel(1);
    }
}
