package org.ixvoro.slideshow.filter.adapter;

import android.graphics.Bitmap;

import org.ixvoro.sys.resource.BitmapCallback;

/**
 * Puts an asynchronously loaded filter icon into the holder's thumbnail.
 */
class FilterIconCallback implements BitmapCallback {
    final FilterAdapter adapter;
    final FilterAdapter.ViewHolder holder;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null or recycled bitmap is dropped, since drawing a recycled bitmap throws.
        if ((bitmap == null) || bitmap.isRecycled()) {
            return;
        }
        this.holder.thumb.setImageBitmap(bitmap);
        return;
    }

    FilterIconCallback(FilterAdapter paramAdapter, FilterAdapter.ViewHolder paramViewHolder) {
        this.adapter = paramAdapter;
        this.holder = paramViewHolder;
    }
}
