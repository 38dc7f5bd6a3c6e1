/*
 * Runs after a confirm tap on FitBackgroundLayout and shows its gallery pointer again, unless the
 * gallery is null.
 */
package org.ixvoro.videoeditor.edit.view.effect;

class ShowPointerAfterConfirm implements Runnable {
    final FitConfirmClickListener owner;

    ShowPointerAfterConfirm(FitConfirmClickListener fitConfirmClickListener) {
        this.owner = fitConfirmClickListener;
    }

    @Override
    public void run() {
        if (owner.owner.gallery != null) {
            owner.owner.gallery.setGalleryPointerViewVisibility(true);
        }
    }
}
