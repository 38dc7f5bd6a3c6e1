/*
 * When run, calls onAddClick2 on the activity reached through a sticker button listener.
 */
package org.ixvoro.videoeditor.activity;

class StartPlayRunnable implements Runnable {
    final StickerButtonListener holder;

    StartPlayRunnable(StickerButtonListener stickerButtonListener) {
        holder = stickerButtonListener;
    }

    public void run() {
        holder.activity.onAddClick2();
    }
}
