package org.ixvoro.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Reapplies the edit view's transform when the zoom view reports a change.
 */
class ImageTouchRefreshListener implements ImageViewTouch.b_2 {
    final BaseEditView editView;

    ImageTouchRefreshListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void a() {
        this.editView.applyTransform();
    }
}
