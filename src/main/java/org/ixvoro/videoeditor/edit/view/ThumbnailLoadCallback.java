/*
 * Completes a priority thumbnail load started by ImageListViewAdapterListener. It posts a
 * ThumbnailSetRunnable2 through ImageListView's handler to put the bitmap on its cell.
 */
package org.ixvoro.videoeditor.edit.view;

import android.graphics.Bitmap;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class ThumbnailLoadCallback implements ImageRequest.Callback2 {
    final ImageListViewAdapterListener adapterListener;

    ThumbnailLoadCallback(ImageListViewAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public void onLoaded(Bitmap bitmap, InputRes res, String msg) {
        // Null or recycled bitmaps, a null resource, and a missing grid or handler all drop the
        // result.
        if (bitmap != null && !bitmap.isRecycled() && res != null && this.adapterListener.listView.gridView != null && this.adapterListener.listView.handler != null) {
            this.adapterListener.listView.handler.post(new ThumbnailSetRunnable2(this, res, bitmap));
        }
    }
}
