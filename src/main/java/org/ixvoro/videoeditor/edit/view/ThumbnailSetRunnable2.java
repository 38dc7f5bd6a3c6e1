/*
 * Runnable that ThumbnailLoadCallback posts to put a freshly loaded bitmap onto the ImageListView
 * grid cell tagged with the resource's item key.
 */
package org.ixvoro.videoeditor.edit.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.videoeditor.resouce.InputRes;

class ThumbnailSetRunnable2 implements Runnable {
    final InputRes res;
    final ThumbnailLoadCallback loadCallback;
    final Bitmap bitmap;

    ThumbnailSetRunnable2(ThumbnailLoadCallback thumbnailLoadCallback, InputRes inputRes, Bitmap bitmap) {
        this.loadCallback = thumbnailLoadCallback;
        this.res = inputRes;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.loadCallback.adapterListener.listView.gridView != null) {
            ImageView view = (ImageView) this.loadCallback.adapterListener.listView.gridView.findViewWithTag("ImageListView" + this.res.getItemKey());
            // The bitmap is checked again for recycling when the runnable runs. A cell that is no
            // longer in the grid yields a null view and is skipped.
            if (!this.bitmap.isRecycled() && view != null) {
                view.setImageBitmap(this.bitmap);
            }
        }
    }
}
