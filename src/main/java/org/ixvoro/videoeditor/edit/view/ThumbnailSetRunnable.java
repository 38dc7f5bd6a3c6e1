/*
 * Runnable that puts a bitmap the loader already held onto the ImageListView grid cell tagged with
 * the resource's item key. ImageListViewAdapterListener posts it.
 */
package org.ixvoro.videoeditor.edit.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.videoeditor.resouce.InputRes;

class ThumbnailSetRunnable implements Runnable {
    final InputRes res;
    final ImageListViewAdapterListener adapterListener;
    final Bitmap bitmap;

    ThumbnailSetRunnable(ImageListViewAdapterListener imageListViewAdapterListener, InputRes inputRes, Bitmap bitmap) {
        this.adapterListener = imageListViewAdapterListener;
        this.res = inputRes;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.adapterListener.listView.gridView != null) {
            ImageView view = (ImageView) this.adapterListener.listView.gridView.findViewWithTag("ImageListView" + this.res.getItemKey());
            // The recycled check runs again here because the bitmap may be recycled between
            // posting and running. A cell that is no longer in the grid is skipped.
            if (!this.bitmap.isRecycled() && view != null) {
                view.setImageBitmap(this.bitmap);
            }
        }
    }
}
