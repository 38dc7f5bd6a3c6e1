/*
 * Answers thumbnail requests from ImageListAdapter2 for ImageListView2. It first asks the input
 * operator's loader for the icon. A null or recycled bitmap starts a priority load that
 * ImageList2LoadCallback completes. Otherwise the bitmap is set straight onto the grid ImageView
 * found by its tag.
 */
package org.ixvoro.videoeditor.edit.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.cache.BitmapCache;
import org.ixvoro.videoeditor.resouce.InputRes;

class ImageList2AdapterListener implements ImageListAdapter2.ThumbnailRequestListener {
    final ImageListView2 listView;

    ImageList2AdapterListener(ImageListView2 imageListView2) {
        this.listView = imageListView2;
    }

    @Override
    public void onThumbnailNeeded(InputRes res) {
        // Nothing happens for a null resource, for one the operator no longer contains, when there
        // is no loader, or once BitmapCache.released is set.
        if (res != null && this.listView.inputOperator != null && this.listView.inputOperator.containsRes(res) && this.listView.inputOperator.loader != null && !BitmapCache.released) {
            Bitmap bitmap = this.listView.inputOperator.loader.getBitmap(res.getIconPath2());
            if (bitmap == null || bitmap.isRecycled()) {
                this.listView.inputOperator.loader.loadBitmapPriority(this.listView.context.getApplicationContext(), res, new ImageList2LoadCallback(this));
                return;
            }
            if (this.listView.gridView != null) {
                // The tag must match the one getView sets: "ImageListView" followed by the item
                // key. A cell that is not currently in the grid is simply skipped.
                ImageView view = (ImageView) this.listView.gridView.findViewWithTag("ImageListView" + res.getItemKey());
                if (view != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }
}
