/*
 * Runs when a blur drag starts on FitBackgroundFrameView and hides its gallery pointer, unless the
 * gallery is null.
 */
package org.ixvoro.videoeditor.edit.view.effect;

class HidePointerOnTouchD implements Runnable {
    final FitViewBlurSeekListener owner;
    HidePointerOnTouchD(FitViewBlurSeekListener fitViewBlurSeekListener) {
        this.owner = fitViewBlurSeekListener;
    }

    @Override
    public void run() {
        if (this.owner.owner.gallery != null) {
            this.owner.owner.gallery.setGalleryPointerViewVisibility(false);
        }
    }
}
