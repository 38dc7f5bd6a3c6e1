/*
 * Runnable that, when run, makes the edit view reached through an ImageZoomEndListener apply its
 * current transform.
 */
package org.ixvoro.videoeditor.edit.view.edit;

class DelayedRefreshRunnable implements Runnable {
    final ImageZoomEndListener editView;

    DelayedRefreshRunnable(ImageZoomEndListener editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        editView.editView.applyTransform();
    }
}
