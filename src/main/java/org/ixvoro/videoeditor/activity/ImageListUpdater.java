/*
 * Runnable with the same body as the image list refresher: it refreshes the image list adapter
 * only when the list view exists.
 */
package org.ixvoro.videoeditor.activity;

class ImageListUpdater implements Runnable {
    final VideoEditorEditViewListener owner;

    ImageListUpdater(final VideoEditorEditViewListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (owner.activity.imageListView != null) {
            owner.activity.imageListView.refreshAdapter();
        }
    }
}
