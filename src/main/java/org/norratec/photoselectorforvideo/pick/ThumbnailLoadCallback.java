/*
 * Receives a loaded bucket cover and places it in one of two ways, depending on whether the
 * adapter has a ListView.
 */
package org.norratec.photoselectorforvideo.pick;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.LoadResult;

class ThumbnailLoadCallback implements LoadResult.Callback {
    final BucketAdapter.BucketViewHolder holder;
    final BucketAdapter adapter;

    ThumbnailLoadCallback(BucketAdapter adapter, BucketAdapter.BucketViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageMediaItem item) {
      // With a ListView, the cover goes to whichever view carries this bucket's tag and is cached
      // by bucket id; a null bitmap or a missing view caches nothing, so the next getView loads it
      // again.
      if (adapter.listView != null) {
        ImageView imageView = (ImageView)adapter.listView.findViewWithTag("PhotoSelector" + item.getBucketId());
        if ((bitmap != null) && (!bitmap.isRecycled()) && (imageView != null)) {
          imageView.setImageBitmap(bitmap);
          adapter.bitmapCache.put(item.getBucketId(), bitmap);
        }
      } else {
        // Without a ListView, the holder owns its bitmap, and the previous one is recycled before
        // being replaced.
        holder.thumbnail.setImageBitmap(null);
        if ((holder.bitmap != null) && (!holder.bitmap.isRecycled())) {
          holder.bitmap.recycle();
        }
        holder.bitmap = bitmap;
        if ((bitmap != null) && (!bitmap.isRecycled()))
          holder.thumbnail.setImageBitmap(bitmap);
      }
    }
  }
