package org.ixvoro.videoeditor.edit.view.filter;

import android.graphics.Bitmap;

import org.ixvoro.sys.resource.BitmapCallback;

/**
 * Sets the icon that finished loading on the holder that requested it. The holder may have been
 * reused for another row by then.
 */
class IconLoadCallback implements BitmapCallback
{
    final FilterAdapter outer;
    final FilterAdapter.ViewHolder holder;

    IconLoadCallback(FilterAdapter outer, FilterAdapter.ViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bmp) {
        // Skips a missing or already recycled bitmap, because drawing a recycled bitmap throws at
        // draw time.
        if (null != bmp && !bmp.isRecycled()) {
            holder.image.setImageBitmap(bmp);
        }
    }
}
