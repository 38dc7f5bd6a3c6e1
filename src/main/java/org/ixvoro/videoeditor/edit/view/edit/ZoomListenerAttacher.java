/*
 * Runnable that, when run, attaches a NestedZoomRefreshListener to the edit view's zoom image
 * view, skipping the step if that view is null.
 */
package org.ixvoro.videoeditor.edit.view.edit;

class ZoomListenerAttacher implements Runnable {
    final BaseEditView editView;

    ZoomListenerAttacher(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        if (this.editView.imageViewTouch != null) {
            this.editView.imageViewTouch.setOnChangedListener(new NestedZoomRefreshListener(this));
        }
    }
}
