/*
 * Change listener for the zoom image view that makes TransEditView reapply its transform after
 * every reported change.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import org.ixvoro.videoeditor.widget.ZoomImageView;

class ZoomResetListener implements ZoomImageView.OnChangedListener
{
    final TransEditView view;
    ZoomResetListener(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void onChanged()
    {
        view.applyTransform();
    }
}
