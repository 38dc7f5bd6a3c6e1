/*
 * Runs 100 ms after a sticker cancel. It hides the play icon and clears the stickers from the
 * slideshow view.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class HideTimelineRunnable implements Runnable {

    final StickerEventListener owner;

    HideTimelineRunnable(StickerEventListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.playIcon.setVisibility(View.INVISIBLE);
        owner.activity.slideView.clearStickers();
    }
}
