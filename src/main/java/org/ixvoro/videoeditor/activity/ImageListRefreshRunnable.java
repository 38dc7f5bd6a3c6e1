/*
 * Runs after an image delete to refresh the editor's progress display and then, when the image
 * list view exists, its count text and adapter, in that order.
 */
package org.ixvoro.videoeditor.activity;

import android.util.Log;

class ImageListRefreshRunnable implements Runnable {
    final ImageDeleteListener owner;

    ImageListRefreshRunnable(final ImageDeleteListener deleteListener) {
        owner = deleteListener;
    }

    @Override
    public void run() {
        owner.activity.refreshProgress();
        if (owner.activity.imageListView != null) {
            owner.activity.imageListView.updateCountText();
            Log.i("SlideShow", "onImageListViewItemDelete updateGridView");
            owner.activity.imageListView.refreshAdapter();
        }
    }
}
