/*
 * Runs 100 ms after a sticker confirm. It hides the play icon, resumes playback and clears the
 * stickers from the view.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ResetTimelineRunnable implements Runnable {

    final StickerEventListener owner;

    ResetTimelineRunnable(StickerEventListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.playIcon.setVisibility(View.INVISIBLE);
        owner.activity.slideView.resume();
        owner.activity.slideView.clearStickers();
    }
}
