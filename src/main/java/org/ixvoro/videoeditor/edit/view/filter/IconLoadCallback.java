package org.ixvoro.videoeditor.edit.view.filter;

import android.graphics.Bitmap;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.resource.BitmapCallback;

/**
 * Sets the icon that finished loading on the holder that requested it, unless the holder has been
 * reused for another filter by then.
 */
class IconLoadCallback implements BitmapCallback
{
    final FilterAdapter outer;
    final FilterAdapter.ViewHolder holder;
    final FilterConfig filter;

    IconLoadCallback(FilterAdapter outer, FilterAdapter.ViewHolder holder, FilterConfig filter) {
        this.outer = outer;
        this.holder = holder;
        this.filter = filter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bmp) {
        // Skips a missing or already recycled bitmap, because drawing a recycled bitmap throws at
        // draw time.
        if (null != bmp && !bmp.isRecycled() && holder.image.getTag() == filter) {
            holder.image.setImageBitmap(bmp);
        }
    }
}
