/*
 * Adapts a ThumbnailLoader callback to a LoadResult listener, for use by the index when it loads a
 * bucket cover.
 */
package org.norratec.photoselectorforvideo.pick.media;

import android.graphics.Bitmap;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.ThumbnailLoader;

class ThumbnailCallback implements ThumbnailLoader.Callback {
  final MediaGroupIndex index;
  final LoadResult.Listener callback;

  ThumbnailCallback(MediaGroupIndex index, LoadResult.Listener callback) {
    this.index = index;
    this.callback = callback;
  }

  @Override
  public void onLoaded(ImageMediaItem item, Bitmap result) {
    // The argument order flips here: the listener takes the bitmap first, then the item.
    callback.onBitmapLoaded(result, item);
  }

  @Override
  public void onLoadFailed(ImageMediaItem item) {

  }
}
