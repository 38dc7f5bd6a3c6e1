/*
 * Runs after an apply tap on FitBackgroundLayout and hides its gallery pointer, unless the gallery
 * is null.
 */
package org.ixvoro.videoeditor.edit.view.effect;

class HidePointerAfterApply implements Runnable {
    final FitApplyClickListener owner;

    HidePointerAfterApply(FitApplyClickListener fitApplyClickListener) {
        this.owner = fitApplyClickListener;
    }

    @Override
    public void run() {
        if (owner.owner.gallery != null) {
            owner.owner.gallery.setGalleryPointerViewVisibility(false);
        }
    }
}
