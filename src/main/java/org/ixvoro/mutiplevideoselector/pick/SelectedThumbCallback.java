/*
 * Writes a thumbnail that the image loader delivers after binding onto the selected row's
 * ImageView, provided the bitmap exists and has not been recycled.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.graphics.Bitmap;

import org.ixvoro.sys.image.ImageCallback;

class SelectedThumbCallback implements ImageCallback {
    final SelectedAdapter adapter;
    final SelectedAdapter.SelectedViewHolder holder;

    SelectedThumbCallback(SelectedAdapter adapter, SelectedAdapter.SelectedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, final String path) {
        if (bitmap != null && !bitmap.isRecycled() && holder.thumb != null) {
            holder.thumb.setImageBitmap(bitmap);
        }
    }
}
