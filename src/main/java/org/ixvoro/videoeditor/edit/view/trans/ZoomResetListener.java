package org.ixvoro.videoeditor.edit.view.trans;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ZoomResetListener implements ImageViewTouch.b_2
{
    final TransEditView view;
    ZoomResetListener(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void a()
    {
        // Re-applies the edit transform on the owning view when the image reports a change.
        view.applyTransform();
    }
}
