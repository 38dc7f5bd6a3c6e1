/*
 * Delivers a loaded grid thumbnail to its ImageView only if the holder is still bound to the
 * position stored in the view's tag, so a cell reused for another photo ignores late results.
 */
package org.norratec.photoselectorforvideo.pick;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.sys.imagecache.ImageLoadCallback;

class GridThumbnailCallback implements ImageLoadCallback {
    final PhotoGridAdapter.PhotoViewHolder holder;
    final ImageView imageView;
    final PhotoGridAdapter adapter;

    GridThumbnailCallback(PhotoGridAdapter adapter, ImageView imageView, PhotoGridAdapter.PhotoViewHolder holder) {
      this.adapter = adapter;
      this.imageView = imageView;
      this.holder = holder;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String displayName)
    {
      if (bitmap != null) {
        // The tag is the Integer set in onBindViewHolder.
        if ((!bitmap.isRecycled()) && (imageView != null) && 
          (holder.getAdapterPosition() == ((Integer)imageView.getTag()).intValue()))
          imageView.setImageBitmap(bitmap);
      }
    }
  }
