/*
 * Places a loaded folder thumbnail into a BucketAdapter row. With a list view set, it finds the
 * row by its bucket tag and stores the bitmap in the adapter's cache; otherwise it writes into the
 * holder it was created with, unless that holder has since been reused for another bucket.
 */
package org.ixvoro.sys.video.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.service.ThumbnailLoader;

class ThumbnailCallback implements ThumbnailLoader.LoadCallback {

    final BucketAdapter adapter;
    final BucketAdapter.BucketHolder holder;

    ThumbnailCallback(BucketAdapter adapter, BucketAdapter.BucketHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThumbnailLoaded(Bitmap bitmap, final VideoMediaItem videoItem) {

        if (adapter.listView != null) {
            ImageView imageView = (ImageView) adapter.listView
                    .findViewWithTag("PhotoSelector" + videoItem.getBucketId());

            // If the row has scrolled off and no view carries the tag, the bitmap is neither shown
            // nor cached, so the next getView for that bucket loads it again.
            if (bitmap != null && !bitmap.isRecycled() && imageView != null) {
                imageView.setImageBitmap(bitmap);
                adapter.thumbnailCache.put(videoItem.getBucketId(), bitmap);
            }

        } else {
            // A recycled holder that now carries another bucket's tag keeps its current image.
            Object tag = holder.thumb.getTag();
            if (tag != null && !tag.equals("PhotoSelector" + videoItem.getBucketId())) {
                return;
            }
            // The holder's previous bitmap is unset from the view and then recycled before the new
            // one takes its place, so only the newest thumbnail stays alive in this holder.
            holder.thumb.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = bitmap;
            holder.thumb.setImageBitmap(holder.bitmap);
            holder.thumb.setImageBitmap(bitmap);
        }

    }
}
