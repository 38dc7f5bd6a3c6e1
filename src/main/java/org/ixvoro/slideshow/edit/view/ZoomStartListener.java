package org.ixvoro.slideshow.edit.view;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ZoomStartListener implements ImageViewTouch.b_2 {
    final BaseEditView owner;

    ZoomStartListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Saves the transform as it stands before the zoom changes it.
        owner.saveTransform();
    }
}
