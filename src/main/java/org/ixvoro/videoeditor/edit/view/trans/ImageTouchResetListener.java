/*
 * Change listener attached by ImageLoadCallback; each change reported by the zoom image view makes
 * TransEditView apply its transform.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import org.ixvoro.videoeditor.widget.ZoomImageView;

class ImageTouchResetListener implements ZoomImageView.OnChangedListener
{
    final ImageLoadCallback parent;

    ImageTouchResetListener(ImageLoadCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onChanged()
    {
        parent.view.applyTransform();
    }
}
