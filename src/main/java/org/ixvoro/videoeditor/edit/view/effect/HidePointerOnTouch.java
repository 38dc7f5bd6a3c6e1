/*
 * Runs when a blur drag starts on FitBackgroundLayout and hides its gallery pointer, unless the
 * gallery is null.
 */
package org.ixvoro.videoeditor.edit.view.effect;

class HidePointerOnTouch implements Runnable {
    final FitBlurSeekListener owner;
    HidePointerOnTouch(FitBlurSeekListener fitBlurSeekListener) {
        this.owner = fitBlurSeekListener;
    }

    @Override
    public void run() {
        if (this.owner.owner.gallery != null) {
            this.owner.owner.gallery.setGalleryPointerViewVisibility(false);
        }
    }
}
