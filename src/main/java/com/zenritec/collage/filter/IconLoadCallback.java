package com.zenritec.collage.filter;

import android.graphics.Bitmap;

import org.ixvoro.sys.resource.BitmapCallback;

/**
 * Shows a loaded icon in both the main and selected-badge images of one row.
 */
class IconLoadCallback implements BitmapCallback {
    final FilterAdapter adapter;
    final FilterAdapter.ViewHolder holder;

    IconLoadCallback(final FilterAdapter adapter, final FilterAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null result leaves the row's previous images in place.
        if (bitmap != null) {
            holder.mainImage.setImageBitmap(bitmap);
            holder.selectedBadge.setImageBitmap(bitmap);
        }
    }
}
