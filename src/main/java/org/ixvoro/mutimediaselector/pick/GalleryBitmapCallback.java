/*
 * Delivers a loaded bitmap to the gallery cell whose ImageView tag equals the key, by searching
 * the adapter's grid view. Nothing happens when the grid is released, the key or bitmap is null,
 * the bitmap is recycled, or no view carries the key.
 */
package org.ixvoro.mutimediaselector.pick;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.ixvoro.mutimediaselector.pick.cache.BitmapLoadCallback;
import org.ixvoro.sys.media.MediaItemRes;

class GalleryBitmapCallback implements BitmapLoadCallback {
    final GalleryAdapter galleryAdapter;

    GalleryBitmapCallback(GalleryAdapter adapter) {
        this.galleryAdapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bmp, String key, MediaItemRes media) {
        if (galleryAdapter.gridView == null) {
            return;
        }

        if (key != null && bmp != null && !bmp.isRecycled()) {
            View v = galleryAdapter.gridView.findViewWithTag(key);
            if (v != null) {
                // The tagged view is cast to ImageView, so the key must only ever be set as an
                // ImageView's tag.
                ImageView iv = (ImageView) v;
                iv.setImageBitmap(bmp);
            }
        }
    }
}
