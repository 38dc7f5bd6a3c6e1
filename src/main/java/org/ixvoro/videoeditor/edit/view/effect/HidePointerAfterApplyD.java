/*
 * Runs after an apply tap on FitBackgroundFrameView and hides its gallery pointer, unless the
 * gallery is null.
 */
package org.ixvoro.videoeditor.edit.view.effect;

class HidePointerAfterApplyD implements Runnable {
    final FitApplyClickListenerD owner;

    HidePointerAfterApplyD(FitApplyClickListenerD fitApplyClickListenerD) {
        this.owner = fitApplyClickListenerD;
    }

    @Override
    public void run() {
        if (owner.owner.gallery != null) {
            owner.owner.gallery.setGalleryPointerViewVisibility(false);
        }
    }
}
