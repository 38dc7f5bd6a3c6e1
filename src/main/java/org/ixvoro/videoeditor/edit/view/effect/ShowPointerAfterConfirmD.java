/*
 * Runs after a confirm tap on FitBackgroundFrameView and shows its gallery pointer again, unless
 * the gallery is null.
 */
package org.ixvoro.videoeditor.edit.view.effect;

class ShowPointerAfterConfirmD implements Runnable {
    final FitConfirmClickListenerD owner;

    ShowPointerAfterConfirmD(FitConfirmClickListenerD fitConfirmClickListenerD) {
        this.owner = fitConfirmClickListenerD;
    }

    @Override
    public void run() {
        if (owner.owner.gallery != null) {
            owner.owner.gallery.setGalleryPointerViewVisibility(true);
        }
    }
}
