/*
 * Double-tap listener that waits 300 ms after a double tap, then has the edit view apply its
 * transform through a posted DelayedRefreshRunnable.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ImageZoomEndListener implements ImageViewTouch.OnImageViewTouchDoubleTapListener {
    final BaseEditView editView;

    ImageZoomEndListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onDoubleTap() {
        editView.handler.postDelayed(new DelayedRefreshRunnable(
                this), 300L);
    }
}
