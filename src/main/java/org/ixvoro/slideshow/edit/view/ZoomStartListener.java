/*
 * Saves the owner's transform right away on each change reported by the zoom image view.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.videoeditor.widget.ZoomImageView;

class ZoomStartListener implements ZoomImageView.OnChangedListener {
    final BaseEditView owner;

    ZoomStartListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.saveTransform();
    }
}
