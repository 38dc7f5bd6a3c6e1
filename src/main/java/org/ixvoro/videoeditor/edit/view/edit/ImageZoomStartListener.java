package org.ixvoro.videoeditor.edit.view.edit;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Applies the edit view transform right away when the zoom view calls back.
 */
class ImageZoomStartListener implements ImageViewTouch.b_2 {
    final EditImageLoadListener owner;

    ImageZoomStartListener(EditImageLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.editView.applyTransform();
    }
}
