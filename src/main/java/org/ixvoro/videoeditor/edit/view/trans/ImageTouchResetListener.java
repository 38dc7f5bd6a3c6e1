package org.ixvoro.videoeditor.edit.view.trans;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ImageTouchResetListener implements ImageViewTouch.b_2
{
    final ImageLoadCallback parent;

    ImageTouchResetListener(ImageLoadCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void a()
    {
        // Re-applies the edit transform on the owning view whenever the zoomed image reports a
        // change.
        parent.view.applyTransform();
    }
}
