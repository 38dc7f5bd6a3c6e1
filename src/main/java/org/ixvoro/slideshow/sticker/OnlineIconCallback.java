package org.ixvoro.slideshow.sticker;

import android.graphics.Bitmap;
import android.util.Log;

import org.ixvoro.slideshow.view.MyImageView;
import org.ixvoro.sys.resource.WBImageRes;

/**
 * Callback for online icon loading
 */
class OnlineIconCallback implements WBImageRes.ImageLoadListener {

  /**
   * Bitmaps land in the adapter's shared cache, keyed by the key that was current when this
   * callback was created.
   */
  final StickerAdapter adapter;
  final MyImageView imageView;
  private final String iconKey;

  OnlineIconCallback(StickerAdapter owner, MyImageView view) {
    adapter = owner;
    imageView = view;
    iconKey = owner.currentIconKey;
  }

  @Override
  public void onImageLoadFinish(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      imageView.setImageBitmap(bitmap);
      // The key is captured at request time, so a later getView call cannot change it.
      adapter.bitmapCache.put(iconKey, bitmap);
    }
  }

  @Override
  public void onImageLoadFail() {
    // A failed load leaves the row's image cleared by getView, with no retry.
    Log.i("Test", "onImageLoadFaile: ");
  }
}
