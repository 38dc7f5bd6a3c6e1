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
   * Bitmaps land in the adapter's shared cache, keyed by whatever key is current when the load
   * finishes.
   */
  final StickerAdapter adapter;
  final MyImageView imageView;

  OnlineIconCallback(StickerAdapter owner, MyImageView view) {
    adapter = owner;
    imageView = view;
  }

  @Override
  public void onImageLoadFinish(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      imageView.setImageBitmap(bitmap);
      // currentIconKey is read at callback time, not at request time, so a later getView call can
      // change which key this bitmap is stored under.
      adapter.bitmapCache.put(adapter.currentIconKey, bitmap);
    }
  }

  @Override
  public void onImageLoadFail() {
    // A failed load leaves the row's image cleared by getView, with no retry.
    Log.i("Test", "onImageLoadFaile: ");
  }
}
