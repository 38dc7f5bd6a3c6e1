/*
 * Places a loaded bucket thumbnail. With a ListView set, it looks up the ImageView tagged with the
 * item's bucket id, so a row rebound to another bucket is skipped, and it caches the bitmap only
 * when such a view is found. Without a ListView, it swaps the bitmap into the requesting holder,
 * recycling the holder's previous bitmap first.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.sys.video.service.ThumbnailLoader;
import org.ixvoro.sys.video.service.VideoMediaItem;

class BucketThumbCallback implements ThumbnailLoader.LoadCallback {
    final BucketAdapter adapter;
    final BucketAdapter.BucketViewHolder holder;

    BucketThumbCallback(BucketAdapter adapter, BucketAdapter.BucketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThumbnailLoaded(Bitmap bitmap, VideoMediaItem item) {
        if(adapter.listView != null) {
            ImageView image = (ImageView)adapter.listView.findViewWithTag("PhotoSelector" + item.getBucketId());
            if (bitmap != null && !bitmap.isRecycled() && image != null) {
                image.setImageBitmap(bitmap);
                adapter.thumbCache.put(item.getBucketId(), bitmap);
            }
        }else{
            holder.thumb.setImageBitmap(null);
            // The old bitmap is recycled only after the view stops showing it in the step above,
            // so it is never drawn once recycled.
            if(holder.thumbBitmap != null && !holder.thumbBitmap.isRecycled()) holder.thumbBitmap.recycle();
            holder.thumbBitmap = bitmap;
            if(holder.thumbBitmap != null && !holder.thumbBitmap.isRecycled())
                holder.thumb.setImageBitmap(holder.thumbBitmap);
        }
    }
}
