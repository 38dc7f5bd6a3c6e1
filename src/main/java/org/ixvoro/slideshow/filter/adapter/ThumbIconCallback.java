package org.ixvoro.slideshow.filter.adapter;

import android.graphics.Bitmap;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.resource.BitmapCallback;

/**
 * Puts an asynchronously loaded filter icon into the holder's thumbnail, unless the thumbnail has
 * since been tagged with another filter.
 */
class ThumbIconCallback implements BitmapCallback {
    final FilterThumbAdapter adapter;
    final FilterThumbAdapter.ViewHolder holder;
    final FilterConfig config;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null or recycled bitmap is dropped, since drawing a recycled bitmap throws, and so is
        // the icon of a filter the thumbnail no longer shows.
        if ((bitmap == null) || bitmap.isRecycled() || this.holder.thumb.getTag() != this.config) {
            return;
        }
        this.holder.thumb.setImageBitmap(bitmap);
    }

    ThumbIconCallback(FilterThumbAdapter paramAdapter, FilterThumbAdapter.ViewHolder paramViewHolder, FilterConfig paramConfig) {
        this.adapter = paramAdapter;
        this.holder = paramViewHolder;
        this.config = paramConfig;
    }
}
