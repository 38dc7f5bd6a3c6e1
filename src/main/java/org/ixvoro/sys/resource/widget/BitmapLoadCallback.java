package org.ixvoro.sys.resource.widget;

import android.graphics.Bitmap;

import org.ixvoro.sys.resource.BitmapCallback;
import org.ixvoro.sys.resource.WBRes;

/**
 * Receives an asynchronously loaded icon for one grid item and installs it in the holder that was
 * current when the request was made, unless that holder's icon view has since been tagged with
 * another resource.
 */
class BitmapLoadCallback implements BitmapCallback {

    final WBRes resource;
    final ResourceGridAdapter.ViewHolder viewHolder;
    final ResourceGridAdapter adapter;

    BitmapLoadCallback(ResourceGridAdapter adapter, WBRes resource, ResourceGridAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.resource = resource;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null && this.viewHolder.iconView.getTag() == this.resource) {
            if (this.resource.isCircle()) {
                Bitmap circleBitmap = this.adapter.toCircle(bitmap);
                // The original is recycled only when a usable circle copy exists; otherwise the
                // square bitmap is shown instead of leaving the icon empty.
                if (circleBitmap != null && !circleBitmap.isRecycled()) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = circleBitmap;
                }
            }

            this.viewHolder.iconView.setImageBitmap(bitmap);
            this.viewHolder.iconBitmap = bitmap;
        }
    }
}
