package org.ixvoro.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Called by the zoom view after its image changes so the edit view can reapply its transform.
 */
class ZoomRefreshListener implements ImageViewTouch.b_2 {
    final BaseEditView editView;

    ZoomRefreshListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void a() {
        this.editView.applyTransform();
    }
}
