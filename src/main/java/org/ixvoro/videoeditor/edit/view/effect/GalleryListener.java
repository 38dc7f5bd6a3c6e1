/*
 * Receives the picked color from the bar layout's gallery, stores it as pointerColor and, except
 * for the first color after initView, sends it to onConfirm.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import org.ixvoro.sys.callback.listeners.IntCallback;

class GalleryListener implements IntCallback {
    final FitBackgroundLayout owner;

    GalleryListener(FitBackgroundLayout fitBackgroundLayout) {
        this.owner = fitBackgroundLayout;
    }

    @Override
    public void accept(int color) {
        owner.pointerColor = color;
        if (owner.callback != null) {
            // the first callback after initView is swallowed
            if (owner.initialized) {
                owner.initialized = false;
                return;
            }
            owner.callback.onConfirm(color);
        }
        owner.handler.post(new ShowPointerAfterChange(this));
    }
}
