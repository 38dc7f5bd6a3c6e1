/*
 * Handles ImageListAdapter callbacks for ImageListView. A delete is reported to the view's
 * listener and the grid is refreshed. A missing bitmap is looked up in the operator's loader: when
 * absent or recycled, a priority load is started with ThumbnailLoadCallback. When present, it is
 * applied through the view's handler by a ThumbnailSetRunnable.
 */
package org.ixvoro.videoeditor.edit.view;

import android.graphics.Bitmap;

import org.ixvoro.cache.BitmapCache;
import org.ixvoro.videoeditor.resouce.InputRes;

class ImageListViewAdapterListener implements ImageListAdapter.AdapterListener {
    final ImageListView listView;

    ImageListViewAdapterListener(ImageListView imageListView) {
        this.listView = imageListView;
    }

    @Override
    public void onDelete(int pos) {
        if (this.listView.listener != null) {
            this.listView.listener.onItemDelete(pos);
        }
        // The refresh happens whether or not a listener is set. adapter is used without a null
        // check.
        this.listView.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBitmapMissing(InputRes res) {
        // Nothing happens for a null resource, one the operator no longer contains, a missing
        // loader, or once BitmapCache.released is set.
        if (res != null && this.listView.inputOperator != null && this.listView.inputOperator.containsRes(res) && this.listView.inputOperator.loader != null && !BitmapCache.released) {
            Bitmap bitmap = this.listView.inputOperator.loader.getBitmap(res.getIconPath2());
            if (bitmap == null || bitmap.isRecycled()) {
                this.listView.inputOperator.loader.loadBitmapPriority(this.listView.context.getApplicationContext(), res, new ThumbnailLoadCallback(this));
                return;
            }
            if (this.listView.gridView != null && this.listView.handler != null) {
                // Both the grid and the handler must exist. Otherwise a bitmap already held by the
                // loader is not applied.
                this.listView.handler.post(new ThumbnailSetRunnable(this, res, bitmap));
            }
        }
    }
}
