/*
 * Runnable that refreshes the host activity's image list adapter, and skips the call while that
 * list view is null.
 */
package org.ixvoro.videoeditor.activity;

class ImageListRefresher implements Runnable {
    final VideoEditorEditViewListener owner;

    ImageListRefresher(final VideoEditorEditViewListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (owner.activity.imageListView != null) {
            owner.activity.imageListView.refreshAdapter();
        }
    }
}
