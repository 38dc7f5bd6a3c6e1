package org.ixvoro.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Reapplies the edit view's transform when the zoom view reports a change.
 */
class NestedZoomRefreshListener implements ImageViewTouch.b_2 {
    final ZoomListenerAttacher ownerListener;

    NestedZoomRefreshListener(ZoomListenerAttacher editView) {
        this.ownerListener = editView;
    }

    @Override
    public void a() {
        this.ownerListener.editView.applyTransform();
    }
}
