package org.ixvoro.slideshow.sticker;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.sys.resource.WBImageRes;

/**
 * Callback for local icon loading
 */
class LocalIconCallback implements WBImageRes.ImageLoadListener {

  /**
   * Same caching as the online callback; used when neither the icon nor the assets yield a bitmap.
   */
  final StickerAdapter adapter;
  final MyImageView imageView;

  LocalIconCallback(StickerAdapter owner, MyImageView view) {
    adapter = owner;
    imageView = view;
  }

  @Override
  public void onImageLoadFinish(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      imageView.setImageBitmap(bitmap);
      // Keyed by the adapter's current key at finish time, which may belong to a different row.
      adapter.bitmapCache.put(adapter.currentIconKey, bitmap);
    }
  }

  @Override
  public void onImageLoadFail() {}
}
