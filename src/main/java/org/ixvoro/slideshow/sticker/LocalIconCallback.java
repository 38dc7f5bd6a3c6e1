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
  final String iconKey;

  LocalIconCallback(StickerAdapter owner, MyImageView view) {
    adapter = owner;
    imageView = view;
    iconKey = owner.currentIconKey;
  }

  @Override
  public void onImageLoadFinish(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      imageView.setImageBitmap(bitmap);
      // Keyed by the adapter's key at the time this load was started.
      adapter.bitmapCache.put(iconKey, bitmap);
    }
  }

  @Override
  public void onImageLoadFail() {}
}
