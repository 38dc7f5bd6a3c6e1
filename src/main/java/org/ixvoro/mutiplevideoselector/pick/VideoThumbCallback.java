/*
 * Applies an asynchronously loaded thumbnail to a grid cell. The bitmap must exist and not be
 * recycled, and the holder's current adapter position must equal the position tagged on the
 * ImageView, which each bind sets. A cell since rebound to another row keeps its image.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.sys.image.ImageCallback;

class VideoThumbCallback implements ImageCallback {
    final VideoGridAdapter adapter;
    final VideoGridAdapter.VideoViewHolder holder;
    final ImageView imageView;

    VideoThumbCallback(VideoGridAdapter adapter, ImageView imageView, VideoGridAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, final String path) {
        // getAdapterPosition returns NO_POSITION (-1) while the holder is detached or pending an
        // update, so the position check fails then.
        if (bitmap != null && !bitmap.isRecycled() && imageView != null
                && holder.getAdapterPosition() == (Integer) imageView.getTag()) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
