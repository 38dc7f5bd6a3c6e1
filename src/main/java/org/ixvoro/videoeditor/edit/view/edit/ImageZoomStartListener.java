/*
 * Zoom change listener that makes the edit view, reached through the load listener that created
 * it, apply its transform on every change.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import org.ixvoro.videoeditor.widget.ZoomImageView;

class ImageZoomStartListener implements ZoomImageView.OnChangedListener {
    final EditImageLoadListener owner;

    ImageZoomStartListener(EditImageLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.editView.applyTransform();
    }
}
