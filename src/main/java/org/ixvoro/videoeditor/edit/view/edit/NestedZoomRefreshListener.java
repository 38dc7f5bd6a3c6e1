/*
 * Change listener attached by ZoomListenerAttacher; each change calls applyTransform on the
 * BaseEditView reached through that attacher.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import org.ixvoro.videoeditor.widget.ZoomImageView;

class NestedZoomRefreshListener implements ZoomImageView.OnChangedListener {
    final ZoomListenerAttacher ownerListener;

    NestedZoomRefreshListener(ZoomListenerAttacher editView) {
        this.ownerListener = editView;
    }

    @Override
    public void onChanged() {
        this.ownerListener.editView.applyTransform();
    }
}
