/*
 * Moves the slideshow view back to position 0 when it is run.
 */
package org.ixvoro.slideshow.activity;

class ResetEditorRunnable implements Runnable {

    final SlideShowStickerListener owner;

    ResetEditorRunnable(SlideShowStickerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.slideView.seekTo(0);
    }
}
