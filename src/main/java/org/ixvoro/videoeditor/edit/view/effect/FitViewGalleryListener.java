/*
 * Receives the picked color from the frame view's gallery, stores it as pointerColor and, unless
 * it is the first color after initView, sends it straight to onConfirm.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import org.ixvoro.sys.callback.listeners.IntCallback;

class FitViewGalleryListener implements IntCallback {
    final FitBackgroundFrameView owner;
    FitViewGalleryListener(FitBackgroundFrameView fitBackgroundFrameView) {
        this.owner = fitBackgroundFrameView;
    }

    @Override
    public void accept(int color) {
        this.owner.pointerColor = color;
        if (this.owner.callback != null) {
            // the first callback after initView is swallowed
            if (this.owner.initialized) {
                this.owner.initialized = false;
                return;
            }
            this.owner.callback.onConfirm(color);
        }
        // Called directly rather than posted, unlike the bar layout's listener.
        this.owner.setGalleryPointerViewVisibility(true);
    }
}
