package com.zenritec.collage.filter;

import android.graphics.Bitmap;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.resource.BitmapCallback;

/**
 * Shows a loaded icon in both the main and selected-badge images of one row, unless the row has
 * been reused for another item meanwhile.
 */
class IconLoadCallback implements BitmapCallback {
    final FilterAdapter adapter;
    final FilterAdapter.ViewHolder holder;
    final FilterConfig item;

    IconLoadCallback(final FilterAdapter adapter, final FilterAdapter.ViewHolder holder, final FilterConfig item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null result leaves the row's previous images in place.
        if (bitmap != null && holder.mainImage.getTag() == item) {
            holder.mainImage.setImageBitmap(bitmap);
            holder.selectedBadge.setImageBitmap(bitmap);
        }
    }
}
