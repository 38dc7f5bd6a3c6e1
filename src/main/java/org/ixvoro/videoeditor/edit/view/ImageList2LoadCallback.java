/*
 * Completes a priority thumbnail load started by ImageList2AdapterListener. It puts the loaded
 * bitmap on the ImageListView2 grid cell tagged with the resource's item key.
 */
package org.ixvoro.videoeditor.edit.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class ImageList2LoadCallback implements ImageRequest.Callback2 {
    final ImageList2AdapterListener adapterListener;

    ImageList2LoadCallback(ImageList2AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public void onLoaded(Bitmap bitmap, InputRes res, String msg) {
        // Null or recycled bitmaps, a null resource and a missing grid are ignored. A cell that is
        // no longer in the grid is skipped by the null view check.
        if (bitmap != null && !bitmap.isRecycled() && res != null && this.adapterListener.listView.gridView != null) {
            ImageView view = (ImageView) this.adapterListener.listView.gridView.findViewWithTag("ImageListView" + res.getItemKey());
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
