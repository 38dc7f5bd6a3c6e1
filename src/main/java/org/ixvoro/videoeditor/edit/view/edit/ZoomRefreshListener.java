/*
 * Calls applyTransform on the BaseEditView each time the zoom image view reports a change.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import org.ixvoro.videoeditor.widget.ZoomImageView;

class ZoomRefreshListener implements ZoomImageView.OnChangedListener {
    final BaseEditView editView;

    ZoomRefreshListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onChanged() {
        this.editView.applyTransform();
    }
}
